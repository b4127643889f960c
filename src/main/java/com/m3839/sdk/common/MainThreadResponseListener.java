/*
 * Adapts a string-based OnHttpRequestListener to the stream-based base listener. Errors are
 * forwarded unchanged, and a successful response body is first read into a String. Both are
 * delivered through HandlerUtils.runOnMainThread. A null wrapped listener makes every callback a
 * no-op.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.bean.HttpResponse;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.StringUtils;

import java.io.IOException;

/**
 * 主线程响应监听器（确保UI安全的HTTP回调处理器）
 * 
 * 功能特点：
 * 1.在异步线程环境下自动切换到主线程回调
 * 2.封装原始监听器，将响应内容读取为字符串后传递
 */
public final class MainThreadResponseListener implements OnHttpBaseRequestListener {
    public final OnHttpRequestListener listener;

    public MainThreadResponseListener(OnHttpRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponseError(final int errorCode, final String message) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (null != listener)
                    listener.onResponseError(errorCode, message);
            }
        });
    }

    @Override
    public final void onResponseSuccess(HttpResponse httpResponse) throws IOException {
        // The stream is read on the calling thread before posting, so the posted runnable only
        // holds the finished string. An IOException from reading reaches the caller, and then
        // nothing is posted.
        final String responseText = StringUtils.streamToString(httpResponse.getResponseStream());
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (null != listener) {
                    try {
                        // Exceptions from the wrapped listener are printed and swallowed so they
                        // do not escape the posted runnable.
                        listener.onResponseSuccess(responseText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
