/*
 * Turns the access-token HTTP reply into an AccessTokenResponse for the listener handed over by
 * LoginModel, logging under the model's TAG. Transport errors pass their status code and message
 * straight to loadFailure.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenResponseHandler implements OnHttpRequestListener {
    public final LoginModel model;
    public final OnRequestListener listener;

    public AccessTokenResponseHandler(LoginModel model, OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onResponseError(int statusCode, String responseException) {
        LogUtils.i(LoginModel.getTagForFailure(this.model), "accessToken onResponseError code:" + statusCode + ",msg:" + responseException);
        if (this.listener != null) {
            this.listener.loadFailure(statusCode, responseException);
        }

    }

    @Override
    public final void onResponseSuccess(String response) throws JSONException {
        LogUtils.i(LoginModel.getTagForSuccess(this.model), "accessToken onResponseSuccess response:" + response);
        // Malformed JSON throws here, before the listener is called.
        JSONObject loginJsonObject = new JSONObject(response);
        BaseBean<AccessTokenData> loginResponse = new AccessTokenResponse();
        // optInt gives 0 when code is missing.
        loginResponse.setCode(loginJsonObject.optInt("code"));
        AccessTokenData data = new AccessTokenData();
        loginResponse.setData(data);
        // Only code 100 fills the token, and only if a result object exists. Otherwise the data
        // stays attached with a null token, so a reply with code 0 still reaches loadSuccess and
        // the listener must check the code.
        if (loginResponse.getCode() == 100) {
            JSONObject jsonObject = loginJsonObject.optJSONObject("result");
            if (null != jsonObject) {
                // optString gives an empty string when access_token is absent.
                data.setAccessToken(jsonObject.optString("access_token"));
            }
        }


        if (this.listener != null) {
            this.listener.loadSuccess(loginResponse);
        }

    }
}
