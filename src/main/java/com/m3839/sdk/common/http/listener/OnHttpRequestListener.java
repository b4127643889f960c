package com.m3839.sdk.common.http.listener;

import org.json.JSONException;

/**
 * 接口请求监听
 */
public interface OnHttpRequestListener {
    /**
     * 请求成功，获取返回结果字符串
     */
    void onResponseSuccess(String response) throws JSONException;

    /**
     * 请求失败
     */
    void onResponseError(int code, String exception);
}
