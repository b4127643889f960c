package com.m3839.sdk.common.http.listener;

import java.util.Map;

/**
 * 上传日志接口请求监听
 */
public interface OnLogHttpRequestListener {
    /**
     * 请求成功，获取返回结果字符串
     */
    void onResponseSuccess(final String url, final Map<String, Object> params, final String text);

    /**
     * 请求失败
     */
    void onResponseError(final String url,
                         final Map<String, Object> params, final int code, final String msg);

}
