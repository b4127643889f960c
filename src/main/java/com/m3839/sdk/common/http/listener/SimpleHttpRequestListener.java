/*
 * Turns the raw success and error callbacks into two abstract hooks. An error is logged and then
 * passed to onError. A non-empty success body is logged and handed to onResult. An empty body, or
 * any exception thrown by onResult, is routed back into the error path with code -1.
 */
package com.m3839.sdk.common.http.listener;

import android.text.TextUtils;

import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;

public abstract class SimpleHttpRequestListener implements OnHttpRequestListener {
    private static final String TAG = "HttpRequest";
    public static final String ERR_MSG_SERVER_EXCEPTION = "服务端异常";
    /**
     * Used for both an empty body and an exception raised while handling the body.
     */
    public static final int HYKB_CODE_SERVER_EXCEPTION = -1;

    @Override
    public void onResponseError(int code, String message) {
        LogUtils.e(TAG, errorTextFormat(code, message));
        onError(code, message);
    }

    @Override
    public void onResponseSuccess(String response) {
        // Catching Exception here lets onResult throw JSONException or runtime errors while
        // parsing, and turns them into onError with the exception's message.
        try {
            if (TextUtils.isEmpty(response)) {
                onResponseError(HYKB_CODE_SERVER_EXCEPTION, ERR_MSG_SERVER_EXCEPTION);
                return;
            }
            LogUtils.i(TAG, "响应数据：" + response);
            onResult(response);
        } catch (Exception e) {
            onResponseError(HYKB_CODE_SERVER_EXCEPTION, e.getMessage());
        }
    }

    private String errorTextFormat(int code, String message) {
        return "请求错误：code = " + code + ", message = " + message;
    }

    /**
     * 错误回调
     */
    public abstract void onError(int code, String message);

    /**
     * 成功回调
     */
    public abstract void onResult(String response) throws JSONException;
}
