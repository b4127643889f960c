package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.http.bean.HttpResponse;

import java.io.IOException;

/**
 * 接口请求监听
 */
public interface OnHttpBaseRequestListener {
    /**
     * 请求成功，获取返回结果
     */
    void onResponseSuccess(HttpResponse response) throws IOException;

    /**
     * 请求失败
     */
    void onResponseError(int code, String exception);
}
