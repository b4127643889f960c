/*
 * Turns the check-user reply into calls on the callback, chosen by the reply's code.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckUserHttpListener extends SimpleHttpRequestListener {
    public final OnRequestListener checkUserCallback;

    public CheckUserHttpListener(CheckUserCallback listener) {
        checkUserCallback = listener;
    }

    @Override
    public final void onError(int errorCode, String errorInfo) {
        checkUserCallback.loadFailure(errorCode, errorInfo);
    }

    @Override
    public final void onResult(String jsonString) throws JSONException {
        // Malformed text makes this throw JSONException out of onResult.
        JSONObject jsonObject = new JSONObject(jsonString);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        JSONObject resultObject = jsonObject.optJSONObject("result");
        // Code 100 with a result object reports its alive flag, or false if the flag is absent.
        // Code 5001 reports false, codes 2002 and 1000 report failure with msg, and any other code
        // calls nothing. For example, {"code":100,"result":{"alive":true}} gives
        // loadSuccess(true).
        if (code == 100 && resultObject != null) {
            boolean alive = resultObject.optBoolean("alive");
            checkUserCallback.loadSuccess(alive);
        } else if (code == 5001) {
            checkUserCallback.loadSuccess(Boolean.FALSE);
        } else if (code == 2002 || code == 1000) {
            checkUserCallback.loadFailure(code, msg);
        }
    }
}
