/*
 * Declares the request API callers use: GET and map-based POST, each with optional headers, a
 * JSON-body POST, the host in use, and the connect and read timeouts. All methods report through
 * OnHttpRequestListener rather than return values.
 */
package com.m3839.sdk.common.http.loader;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 统一处理地址节点
 */
public interface IHttpLoader {

    void requestGet(String path, Map<String, Object> params, OnHttpRequestListener listener);

    void requestPost(String path, Map<String, Object> params, OnHttpRequestListener listener);

    void requestGet(String path, Map<String, Object> params, Map<String, String> headers,
                    OnHttpRequestListener listener);

    void requestPost(String path, Map<String, Object> params, Map<String, String> headers,
                     OnHttpRequestListener listener);

    /**
     * Unlike the map-based overloads, this one takes no headers map.
     */
    void requestPost(String path, JSONObject jsonParam, OnHttpRequestListener listener);

    String getCurrentHost();

    void setConnectTimeout(int millis);

    void setReadTimeout(int millis);
}
