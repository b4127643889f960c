/*
 * Runs the single-player anti-addiction login flow and reports every outcome to the caller's
 * listener as a code and message. start stores the activity, parameters and listener, checks for
 * the hykb_anti.ini asset and then asks AntiHelper for the login switch. checkPolicy either skips
 * straight to initLoginSdk for a cached user still inside the policy's validity window, or shows
 * the policy dialog. initLoginSdk hands control to HykbLogin and maps its callbacks onto
 * notifyResult. The fields are shared state set by start, so start must run before the other
 * instance methods, which read activity and param.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.single.ui.ConfigErrorDialogFragment;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

public final class FcmManager implements FcmView {

    public Activity activity;
    public UnionFcmParam param;
    public UnionFcmListener listener;
    public PolicyConfig policy;
    public FcmLoginPolicyDialogFragment policyDialog;
    public NetworkBadDialog networkBadDialog;

    /**
     * The helper is given this manager so it can call back into it as its FcmView.
     */
    public final AntiHelper helper = new AntiHelper(this);

    public final void start(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        this.activity = activity;
        this.param = param;
        this.listener = listener;

        CommonMananger.getInstance().setGameId(param.getGameId());
        CommonMananger.getInstance().setContext(activity.getApplicationContext());

        // Without the config asset the caller gets the error-param code and no login-switch
        // request is made.
        if (!AssetsUtils.hasConfig(activity, "hykb_anti.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            CommonRespCodeBean bean = CommonRespCodeBean.errorParam();
            notifyResult(bean.getCode(), bean.getMsg());
            return;
        }

        helper.requestLoginSwitch(param.getGameId());
    }

    public final void checkPolicy(PolicyConfig policy) {
        this.policy = policy;
        // With zero or negative validity days the cache is never checked and the policy dialog is
        // always shown.
        if (policy.getValidityDays() > 0) {
            long firstTime = SharedDataUtil.getFirstTime(activity);
            // firstTime and expireTime are in seconds
            long expireTime = firstTime
                    + policy.getValidityDays() * 86400L;
            long currentTime = System.currentTimeMillis();

            String info = SharedDataUtil.getUserState(activity);
            // The user id is taken as the text before the first '|' of the stored state.
            String[] split = info.split("\\|");

            LogUtils.i("m3839", "info = " + split + ", expireTime = " + expireTime
                    + ",currentTime = " + currentTime + ", firstTime = " + firstTime);

            // Stored times are in seconds but currentTime is in milliseconds, hence the *1000.
            // Example: 7 days and firstTime 1,000,000 give expireTime 1,604,800, so the cache is
            // kept only while now is between 1,000,000,000 and 1,604,800,000 ms.
            if (firstTime <= 0 || !(expireTime * 1000 > currentTime)
                    || !(firstTime * 1000 < currentTime)) {
                // After clearing, control falls through and the policy dialog is shown.
                SharedDataUtil.clearCache(activity);
            } else if(split.length >0){
                String userId = split[0];
                int realNameStatus = SharedDataUtil.
                        getRealNameStatus(activity, userId);
                // Any status other than 3 skips the dialog; status 3 falls through and shows it.
                if(realNameStatus!=3){
                    initLoginSdk();
                    return;
                }

            }
        }
        policyDialog = FcmLoginPolicyDialogFragment.newInstance(policy.getContent());
        policyDialog.show(activity.getFragmentManager(),
                "com.fcm.sdk:login.policy");
    }

    public final void initLoginSdk() {
        CommonMananger.getInstance().setAntiEnvEnum(AntiEnvEnum.SINGLE);
        HykbLogin.initSdk(activity, param.getGameId(), param.getOrientation(),
                new HykbInitListener() {
                    @Override
                    public void onInitSuccess(HykbUser user) {
                        // A null user means no session yet, so the login screen is opened.
                        if (user == null) {
                            doLogin();
                        } else {
                            notifyResult(100, "Login Success");
                            if (policyDialog != null) policyDialog.dismiss();
                        }

                    }

                    @Override
                    public void onSwitchUser(boolean finish, int code,
                                             HykbUser user) {
                        // The dialog is closed only when finish is true, but success is reported
                        // either way.
                        if (finish && policyDialog != null) policyDialog.dismiss();
                        notifyResult(100, "Login Success");
                    }

                    @Override
                    public void onInitError(int code, String msg) {
                        // Codes 1102 and 2005 are both reported as 2005, 2006 opens the login
                        // screen, and any other code is passed through unchanged.
                        if (1102 == code
                                || 2005 == code) {
                            notifyResult(2005, "Exit Game");
                        } else if (2006 == code) {
                            doLogin();
                        } else notifyResult(code, msg);
                    }
                });
    }

    private void doLogin() {
        HykbLogin.login(activity, new LoginResultListener(this));
    }

    /**
     * With no listener the result is dropped.
     */
    public final void notifyResult(int code, String message) {
        if (listener != null) {
            listener.onFcm(code, message);
        }
    }

    /**
     * Returns null when no user is logged in; otherwise copies four user fields into a new
     * UnionFcmUser.
     */
    public static UnionFcmUser getCurrentUser() {
        HykbUser user = HykbLogin.getUser();
        return user == null ? null : new UnionFcmUser(user.getUserId(), user.getNick(),
                user.getType(), user.getAccessToken());
    }

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    public static void release() {
        HykbLogin.releaseSDK();
    }

    @Override
    public final boolean isFinishing() {
        return false;
    }

    @Override
    public final void showNetworkBadDialog(ErrorBean errorBean) {
    }

    /**
     * Code 1101 shows a fresh config-error dialog; any other code reuses one lazily built network
     * dialog whose confirm button goes to ExitClickListener.
     */
    public final void showErrorDialog(int code) {
        if (code == 1101) {
            ConfigErrorDialogFragment errorDialog = new ConfigErrorDialogFragment();
            errorDialog.show(activity.getFragmentManager(),
                    "com.fcm.sdk:config.error");
        } else {
            if (networkBadDialog == null) {
                networkBadDialog = new NetworkBadDialog();
                networkBadDialog.setOnConfirmClickListener(new ExitClickListener(this));
            }
            networkBadDialog.show(activity, code);
        }
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, and does so once.
     */
    public static final class InstanceHolder {
        public static final FcmManager INSTANCE = new FcmManager();
    }

}
