/*
 * Reports the outcome of one heartbeat HTTP request to a log listener, tagged with the fixed path
 * "hykb/heartbeat" and that request's parameter map so each log entry pairs the response with what
 * was sent. A null log listener makes both callbacks do nothing.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;

import java.util.HashMap;
import java.util.Map;

public final class HeartbeatLogListener implements OnHttpRequestListener {

    public final OnLogHttpRequestListener logListener;
    /**
     * The map is kept by reference, so entries changed after construction show up in what gets
     * logged.
     */
    public final Map params;

    public HeartbeatLogListener(OnLogHttpRequestListener callback, HashMap params) {
        this.logListener = callback;
        this.params = params;
    }

    @Override
    public final void onResponseError(int code, String exception) {
        if (logListener != null) {
            logListener.onResponseError("hykb/heartbeat", params, code, exception);
        }
    }

    @Override
    public final void onResponseSuccess(String response) {
        if (logListener != null) {
            logListener.onResponseSuccess("hykb/heartbeat", params, response);
        }
    }
}
