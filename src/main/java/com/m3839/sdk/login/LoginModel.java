/*
 * Issues the login HTTP calls through LoginApi and attaches the callback that parses each reply: a
 * user grant for requestLogin and an access-token fetch for requestAccessToken. The static
 * accessors give those callbacks the model's TAG for logging.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;

/**
 * Note: login model
 */
public final class LoginModel extends AbstractModel<LoginPresenterContract> implements ILoginModel {
    public LoginModel(LoginPresenterContract presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final void requestLogin(String userId, String nick, String channel,
                                   String token, OnRequestListener listener) {
        // nick is not sent with the grant request but is passed, with the other three values, to
        // LoginHttpCallback.
        LoginApi.grantUser(userId, channel, token, new LoginHttpCallback(this, listener, userId, nick, channel, token));

    }

    public final void requestAccessToken(String uid, String type, String token,
                                         OnRequestListener listener) {
        // The handler calls loadSuccess even for codes other than 100, so the listener must check
        // the code.
        LoginApi.getAccessToken(uid, type, token, new AccessTokenResponseHandler(this, listener));

    }

    // Accessors for TAG, used by the response callbacks.
    public static String getTagForLogin(LoginModel model) {
        // All six accessors return the same TAG and differ only in name.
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
