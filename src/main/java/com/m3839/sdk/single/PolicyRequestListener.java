/*
 * Parses a login-switch response body and forwards it. Code 1000 passes the parsed PolicyConfig to
 * loadSuccess. Any other code goes through onError to loadFailure with the server's message.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PolicyRequestListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public PolicyRequestListener(OnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(String result) throws JSONException {
        // A body that is not a JSON object throws JSONException to the caller.
        JSONObject json = new JSONObject(result);
        int code = json.optInt("code");
        String msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        // The config is parsed before the code check; a missing "data" gives an empty config.
        PolicyConfig policy = PolicyConfig.parse(data);
        if (code == 1000) {
            listener.loadSuccess(policy);
        } else {
            onError(code, msg);
        }
    }

    @Override
    public final void onError(int errCode, String msg) {
        // A null listener makes errors a no-op.
        if (listener != null) {
            listener.loadFailure(errCode, msg);
        }
    }
}
