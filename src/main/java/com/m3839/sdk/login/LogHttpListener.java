/*
 * Adapts a plain HTTP request listener into a logging listener. Each response or error is passed
 * on together with the loader's current host and the request parameters captured at construction.
 * When the logging listener is null, nothing is forwarded and the result is dropped silently.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.http.loader.IHttpLoader;

import java.util.HashMap;
import java.util.Map;

public final class LogHttpListener implements OnHttpRequestListener {
    public final OnLogHttpRequestListener listener;
    public final IHttpLoader loader;
    public final Map params;

    public LogHttpListener(OnLogHttpRequestListener listener,
                           HttpLoader loader,
                           HashMap params) {
        this.listener = listener;
        this.loader = loader;
        this.params = params;
    }

    @Override
    public void onResponseError(int errorCode,
                                String errorMsg) {
        if (listener != null) {
            // The host is read when the response arrives rather than at construction, so it
            // reflects whichever host the loader holds at that moment.
            listener.onResponseError(loader.getCurrentHost(),
                    params,
                    errorCode,
                    errorMsg);
        }
    }

    @Override
    public void onResponseSuccess(String response) {
        if (listener != null) {
            listener.onResponseSuccess(loader.getCurrentHost(),
                    params,
                    response);
        }
    }
}
