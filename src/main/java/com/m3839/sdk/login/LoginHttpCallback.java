/*
 * Parses the server's login response and reports it to the OnRequestListener supplied by
 * LoginModel. HTTP-level errors, empty bodies and parse exceptions arrive as loadFailure. Every
 * response that parses is reported as loadSuccess with its code, so the listener has to inspect
 * LoginResponse.getCode(). Code 1000 first stores the anti status and then chains an access-token
 * request. It reports only after that request ends, whether it succeeds or fails.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public final class LoginHttpCallback implements OnLogHttpRequestListener {
    public final LoginModel model;
    public final OnRequestListener listener;
    /**
     * uid, type and userToken are kept only so that the chained access-token request can reuse
     * them after code 1000.
     */
    public final String uid;
    public final String type;
    public final String userToken;

    public LoginHttpCallback(LoginModel model, OnRequestListener listener, String uid, String nick, String type, String userToken) {
        this.model = model;
        this.listener = listener;
        this.uid = uid;
        this.type = type;
        this.userToken = userToken;
    }

    @Override
    public final void onResponseError(String url, Map<String, Object> params, int code, String msg) {
        // The transport code and message go to the listener unchanged.
        LogUtils.i(LoginModel.getTagForLoginFailure(this.model), "login onResponseError code:" + code + ",msg:" + msg);
        if (this.listener != null) {
            this.listener.loadFailure(code, msg);
        }

    }

    @Override
    public final void onResponseSuccess(String url, Map<String, Object> params, String response) {
        LogUtils.i(LoginModel.getTagForLogin(this.model), "login onResponseSuccess response:" + response);
        // A null or empty body skips parsing and is reported below as a server exception with a
        // localized message.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                final LoginResponse loginResponse = new LoginResponse();
                loginResponse.setCode(json.optInt("code"));
                loginResponse.setMsg(json.optString("msg"));
                LogUtils.i(LoginModel.getTagForLoginResult(this.model), "code:" + loginResponse.getCode() + ":" + loginResponse.getMsg());
                final LoginData loginData = new LoginData();
                loginResponse.setData(loginData);
                JSONObject data = json.optJSONObject("data");
                // Codes are routed by the server's value: for example, with 2002 the content text
                // is copied into loginData and the code then falls through to the 2003 reporting.
                switch (loginResponse.getCode()) {
                case 1000:
                    // The fcm value is stored before the token request, so the anti status is set
                    // even if that request fails.
                    CommonMananger.getInstance().setAntiStatus(data.optInt("fcm"));
                    LogUtils.i(LoginModel.getTagForLoginSuccess(this.model), "get access token");
                    this.model.requestAccessToken(this.uid, this.type, this.userToken, new OnRequestListener() {
                        @Override
                        public final void loadSuccess(Object result) {
                            AccessTokenResponse tokenResponse = (AccessTokenResponse) result;
                            // Only token code 100 fills in the access token, and any other code
                            // reports the login without one.
                            if (tokenResponse.getCode() == 100) {
                                loginData.setAccessToken(tokenResponse.getData().getAccessToken());
                            }

                            if (LoginHttpCallback.this.listener != null) {
                                LoginHttpCallback.this.listener.loadSuccess(loginResponse);
                            }
                        }

                        // The login itself succeeded, so a missing access token still counts as success
                        @Override
                        public final void loadFailure(int code, String msg) {
                            if (LoginHttpCallback.this.listener != null) {
                                LoginHttpCallback.this.listener.loadSuccess(loginResponse);
                            }
                        }
                    });
                    break;
                case 2002:
                    loginData.setContent(data.optString("content"));
                    // falls through
                case 2003:
                    if (this.listener != null) {
                        this.listener.loadSuccess(loginResponse);
                    }
                    break;
                // Any other code still reaches the listener as loadSuccess and is also sent to
                // LoginApi as a user-check failure.
                default:
                    if (this.listener != null) {
                        this.listener.loadSuccess(loginResponse);
                    }

                    LoginApi.reportUserCheckFailure(url, loginResponse.getCode(), loginResponse.getMsg());
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION, e.getMessage());
                }
            }
        } else if (this.listener != null) {
            this.listener.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION, CommonMananger.getInstance().getContext()
                    .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
        }

    }
}
