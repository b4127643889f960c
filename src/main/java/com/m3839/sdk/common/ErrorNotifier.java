/*
 * Runs as a task that reports an HTTP error code and the connection's response message to a
 * listener, and does nothing when the listener is null.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.IOException;
import java.net.HttpURLConnection;

//在错误响应后通知监听器的任务
public final class ErrorNotifier implements Runnable {
    public final OnHttpRequestListener listener;
    public final int errorCode;
    public final HttpURLConnection connection;

    public ErrorNotifier(OnHttpRequestListener listener, int errorCode, HttpURLConnection connection) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.connection = connection;
    }

    @Override
    public final void run() {
        if (null != listener) {
            try {
                // If reading the response message throws IOException, the listener is not called
                // at all.
                listener.onResponseError(errorCode, connection.getResponseMessage());
            } catch (IOException e) {
            }
        }
    }
}
