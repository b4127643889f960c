package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;

/**
 * Note: login model
 */
public final class LoginModel extends AbstractModel<LoginPresenterContract> implements LoginModel2 {
    public LoginModel(LoginPresenterContract presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final void requestLogin(String appid, String nick, String uid,
                                   String token, OnRequestListener listener) {
        LoginApi.grantUser(appid, uid, token, new LoginHttpCallback(this, listener, appid, nick, uid, token));

    }

    public final void requestAccessToken(String appid, String uid, String token,
                                         OnRequestListener listener) {
        LoginApi.getAccessToken(appid, uid, token, new AccessTokenResponseHandler(this, listener));

    }

    // Accessors for TAG, used by the response callbacks.
    public static String getTagForLogin(LoginModel model) {
        return model.TAG;
    }

    public static String getTagForLoginSuccess(LoginModel model) {
        return model.TAG;
    }

    public static String getTagForLoginFailure(LoginModel model) {
        return model.TAG;
    }

    public static String getTagForLoginResult(LoginModel model) {
        return model.TAG;
    }

    public static String getTagForSuccess(LoginModel model) {
        return model.TAG;
    }

    public static String getTagForFailure(LoginModel model) {
        return model.TAG;
    }
}
