/*
 * Prefixes each request path with a current host and sends it through DefaultHttpManager. Each
 * caller listener is wrapped so that an error can trigger one resend against the configured
 * alternate host. The switch is written into currentHost, which every request made through this
 * loader shares. After the first failure, all later requests go to the alternate host, and further
 * failures reach the caller's listener directly. Successes are forwarded unchanged, and a null
 * listener drops both outcomes.
 */
package com.m3839.sdk.common.http.loader;

import android.text.TextUtils;

import com.m3839.sdk.common.DefaultHttpManager;
import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.http.base.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一处理地址节点
 */
public class HttpLoader implements IHttpLoader {
    /**
     * Starts as config.currentHost and can only be replaced by config.alternateHost; nothing sets
     * it back.
     */
    private String currentHost;
    private IHttpManager httpManager;
    private int connectTimeout;
    private int readTimeout;
    private EnvConfig config;

    public HttpLoader(EnvConfig config) {
        this.config = config;
        currentHost = config.currentHost;
        httpManager = DefaultHttpManager.getInstance();
    }

    @Override
    public void requestGet(String path, Map<String, Object> params,
                           OnHttpRequestListener listener) {
        // Passing null headers routes both short overloads through the full methods, so they get
        // the same fallback handling.
        requestGet(path, params, null, listener);
    }

    @Override
    public void requestPost(String path, Map<String, Object> params,
                            OnHttpRequestListener listener) {
        requestPost(path, params, null, listener);
    }

    @Override
    public void requestGet(final String requestPath, final Map<String, Object> params,
                           final Map<String, String> headers, final OnHttpRequestListener listener) {
        // The retry calls requestGet again rather than reusing this url, so the rebuilt URL picks
        // up the switched host.
        final String url = buildUrl(requestPath);
        httpManager.requestGet(url, params, headers, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                if (listener != null) {
                    listener.onResponseSuccess(response);
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                // Example: with host A and alternate B, a failure on A sets currentHost to B and
                // resends to B. A failure on B finds currentHost already equal to B and reports
                // the error. A request that failed on A after another request already switched
                // also gets no resend.
                if (checkAlternateHost()) {
                    requestGet(requestPath, params, headers, listener);
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void requestPost(final String requestPath, final Map<String, Object> params,
                            final Map<String, String> headers, final OnHttpRequestListener listener) {
        final String url = buildUrl(requestPath);
        httpManager.requestPost(url, params, headers, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                if (listener != null) {
                    listener.onResponseSuccess(response);
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                // Same fallback as requestGet: the POST with the same params and headers is sent
                // again to the alternate host.
                if (checkAlternateHost()) {
                    requestPost(requestPath, params, headers, listener);
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void requestPost(final String requestPath, final JSONObject jsonParam,
                            final OnHttpRequestListener listener) {
        final String url = buildUrl(requestPath);
        httpManager.requestPost(url, jsonParam, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                if (listener != null) {
                    listener.onResponseSuccess(response);
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                if (checkAlternateHost()) {
                    // Resends the same JSONObject instance to the alternate host.
                    requestPost(requestPath, jsonParam, listener);
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, message);
                    }
                }
            }
        });
    }

    private String buildUrl(String path) {
        // No separator is inserted, so the path must supply any slash between host and path.
        return currentHost + path;
    }

    private boolean checkAlternateHost() {
        // A null or empty alternate host disables fallback entirely.
        if (TextUtils.isEmpty(config.alternateHost)) {
            return false;
        }
        // Once switched, this returns false, so each request resends at most once and failures
        // cannot loop.
        if (currentHost.equals(config.alternateHost)) {
            return false;
        }
        currentHost = config.alternateHost;
        return true;
    }

    @Override
    public String getCurrentHost() {
        return currentHost;
    }

    @Override
    public void setConnectTimeout(int millis) {
        // Zero or negative values are ignored, leaving the manager's existing timeout; accepted
        // values are applied to the manager, not stored in this loader.
        if (millis > 0) {
            httpManager.setConnectTimeout(millis);
        }
    }

    @Override
    public void setReadTimeout(int millis) {
        if (millis > 0) {
            httpManager.setReadTimeout(millis);
        }
    }
}
