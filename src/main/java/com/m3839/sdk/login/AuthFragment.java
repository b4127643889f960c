/*
 * Starts an external authorize activity and hands its result to the login presenter. The fragment
 * has no view: when it is created it reads the game id, name and icon from CommonMananger and
 * builds an explicit intent. It then starts that intent for a result with request code 1001.
 * onActivityResult passes results with that code to the presenter through the AuthResultListener
 * set by LoginManager.
 */
package com.m3839.sdk.login;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

public final class AuthFragment extends Fragment {
    public ResultCallback callback;

    public final void launchAuthorize() {
        String gameId = CommonMananger.getInstance().getGameId();
        // An empty game id means initialization has not finished, so nothing is started and the
        // callback is never called.
        if (TextUtils.isEmpty(gameId)) {
            LogUtils.e("login", "SDK未进行初始化或者SDK初始化配置信息获取失败！");
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity"));
            intent.putExtra("app_id", gameId);
            intent.putExtra("app_name", CommonMananger.getInstance().getGameName());
            intent.putExtra("app_icon", CommonMananger.getInstance().getGameIcon());
            String signInfo = AppUtils.getSignInfo(getActivity());
            LogUtils.i("m3839", signInfo);
            // The sign_info value is an MD5 hash of a constant string, decoded from Base64, joined
            // in front of the app's signing info.
            signInfo = EncryptHelper.md5(EncryptHelper.b64Decode("U0ZsTFFpdE1UMGRKVGcK") + signInfo);
            intent.putExtra("sign_info", signInfo);
            intent.putExtra("user_info_sdk_quest", "login_from_purchasesdk");
            startActivityForResult(intent, 1001);
        }
    }

    public final void setCallback(LoginManager.AuthResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes the callback is an AuthResultListener, so any other ResultCallback
        // implementation would throw ClassCastException here.
        if (requestCode == 1001 && this.callback != null) {
            LoginManager.AuthResultListener authListener = (LoginManager.AuthResultListener) this.callback;
            authListener.loginManager.presenter.onLoginActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each creation starts the authorize activity, and a fragment that is already attached is
        // started again through launchAuthorize.
        this.launchAuthorize();
    }

    public interface ResultCallback {
    }
}
