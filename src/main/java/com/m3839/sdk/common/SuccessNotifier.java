/*
 * A Runnable that passes a response string to a listener's onResponseSuccess, skipping a null
 * listener and printing any exception the listener throws instead of letting it leave run().
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

//在成功响应后通知监听器的任务
public final class SuccessNotifier implements Runnable {
    public final OnHttpRequestListener listener;
    public final String responseText;

    public SuccessNotifier(OnHttpRequestListener listener, String responseText) {
        this.listener = listener;
        this.responseText = responseText;
    }

    @Override
    public final void run() {
        if (null != listener) {
            try {
                listener.onResponseSuccess(responseText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
