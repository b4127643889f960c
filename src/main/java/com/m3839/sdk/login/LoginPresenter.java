/*
 * Presenter that turns a login result into a login request on the model, then acts on the server's
 * reply code. The result comes either from a login activity's Intent or from a web page's JSON,
 * and both paths check the incoming fields before calling submitLogin. On success submitLogin
 * stores the user's nick, state and first login time and tells the LoginView. Other codes open a
 * switch or reset dialog or report failure. Replies that arrive while the view is finishing are
 * dropped.
 */
package com.m3839.sdk.login;

import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginPresenter extends AbstractPresenter implements LoginPresenterContract {
    /**
     * Set from the access token of a successful login reply; null until then.
     */
    public String userId;

    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    @Override
    public IBaseModel initModel() {
        return new LoginModel(this);
    }

    public void onLoginActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "checkLoginActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);

        // resultCode 100 carries user data in the Intent extras and 2002 carries a failure
        // message. Any other code, or a null Intent, is treated as the user cancelling.
        if (resultCode == 100 && data != null) {
            String uid = data.getStringExtra("user_info_sdk_id");
            String token = data.getStringExtra("user_info_sdk_token");
            String channel = data.getStringExtra("user_info_sdk_type");
            String nick = data.getStringExtra("user_info_sdk_nick");
            // The token is logged as *** when present, never in clear.
            LogUtils.i(TAG, "uid：" + uid + "，token：" + (TextUtils.isEmpty(token) ? "" : "***") +
                    "，type：" + channel + ",nick：" + nick);

            // Forbid null parameter submission
            if (!TextUtils.isEmpty(uid) &&
                    !TextUtils.isEmpty(channel) &&
                    !TextUtils.isEmpty(token) &&
                    !TextUtils.isEmpty(nick)) {
                // All four fields must be non-empty; if any one is missing, no login request is
                // sent.
                LogUtils.i(TAG, "checkLoginActivityResult checkUser");
                submitLogin(uid, nick, channel, token);
            } else {
                BaseBean bean = CommonRespCodeBean.errorLoginDataException();
                ((LoginView) view).onLoginFailure(bean.getCode(), bean.getMsg());
                LogUtils.i(TAG, "checkLoginActivityResult onLoginFailure");
                // The report lists all four values so it shows which ones were empty.
                String msg = "用户数据异常:" +
                        "uid=" + uid +
                        ",type=" + channel +
                        ",token=" + token +
                        ",nick=" + nick;
                LoginApi.reportAuthFailure(bean.getCode(), msg);
            }
        } else if (resultCode == 2002 && data != null) {
            String errMsg = data.getStringExtra("user_info_sdk_failmsg");
            BaseBean bean = new CommonRespCodeBean(resultCode, errMsg);
            ((LoginView) view).onLoginFailure(bean.getCode(), bean.getMsg());
            LoginApi.reportAuthFailure(bean.getCode(), bean.getMsg());
        } else {
            BaseBean bean = CommonRespCodeBean.errorLoginCancel();
            ((LoginView) view).onLoginFailure(bean.getCode(), bean.getMsg());
        }
    }

    public void onLoginWebResult(String data, int code, String msg) {
        LogUtils.i(TAG, "checkLoginWebResult code:" + code + ",msg:" + msg + ",json:" + data);
        // Code 100 means the web page returned user JSON; any other code is passed to the view as
        // a failure with an empty message.
        if (code == 100) {
            // With code 100 and an empty data string, nothing happens: no request and no failure
            // callback.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    // getString throws JSONException if any of the four keys is missing, and that
                    // is reported as a login data exception.
                    String uid = object.getString("userId");
                    String nick = object.getString("nick");
                    String token = object.getString("token");
                    String channel = object.getString("loginType");

                    submitLogin(uid, nick, channel, token);

                } catch (JSONException e) {
                    LogUtils.e(TAG, "e:" + e.getMessage());
                    BaseBean bean = CommonRespCodeBean.errorLoginDataException();
                    ((LoginView) view).onLoginFailure(bean.getCode(), bean.getMsg());
                }
            }
        } else {
            ((LoginView) view).onLoginFailure(code, "");
        }
    }

    /**
     * Sends the credentials to the model and maps the reply. Code 1000 stores the session. 2002
     * and 2003 show dialogs with an exit label and a switch or reset label. Any other code reports
     * failure with the server message.
     */
    public void submitLogin(String uid,
                            String nick,
                            String channel,
                            String token) {
        ((ILoginModel) model).requestLogin(uid, nick, channel, token, new OnRequestListener() {
            @Override
            public void loadFailure(int code, String msg) {
                if (((LoginView) view).isFinishing()) {
                    return;
                }
                ((LoginView) view).onLoginFailure(code, msg);
            }

            @Override
            public void loadSuccess(Object data) {
                LoginResponse response = (LoginResponse) data;
                if (((LoginView) view).isFinishing()) {
                    return;
                }
                switch (response.getCode()) {
                    case 1000:
                        // Earlier cached values are cleared before the new nick and user state are
                        // stored.
                        SharedDataUtil.clearCache();
                        SharedDataUtil.setUserNick(nick);
                        userId = response.getData().getAccessToken();
                        SharedDataUtil.setUserState(uid, channel, token);
                        // First login time is stored in whole seconds since the epoch; for
                        // example, 1700000000123 ms becomes 1700000000.
                        SharedDataUtil.setLoginFirstTime(System.currentTimeMillis() / 1000);
                        ((LoginView) view).onLoginSucceeded();
                        break;
                    // The switch dialog's body comes from the reply data's content, while the 2003
                    // dialog uses the reply message.
                    case 2002:
                        ((LoginView) view).showSwitchDialog(response.getData().getContent(),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_exit),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_login_switch));
                        break;
                    case 2003:
                        ((LoginView) view).showResetDialog(response.getMsg(),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_exit),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_login_reset));
                        break;
                    default:
                        ((LoginView) view).onLoginFailure(response.getCode(),
                                response.getMsg());
                        break;
                }
            }
        });
    }
}
