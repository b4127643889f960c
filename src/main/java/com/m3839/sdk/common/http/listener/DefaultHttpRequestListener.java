/*
 * Logs both request outcomes at info level and does nothing else with them.
 */
package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.util.LogUtils;

public class DefaultHttpRequestListener extends SimpleHttpRequestListener {
    private static final String TAG = DefaultHttpRequestListener.class.getSimpleName();

    /**
     * Reached through onResponseError, which has already logged the same code and message at error
     * level.
     */
    @Override
    public void onError(int code, String message) {
        LogUtils.i(TAG, "code = " + code + ", message" + message);
    }

    @Override
    public void onResult(String response) {
        LogUtils.i(TAG, "response = " + response);
    }
}
