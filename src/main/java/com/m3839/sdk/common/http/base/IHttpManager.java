/*
 * Abstract base for HTTP clients. Subclasses implement the GET/POST variants and
 * openURLConnection, while this class holds shared constants, per-instance connect and read
 * timeouts, and parseBaseResponse. parseBaseResponse turns an opened connection into either a
 * raw-stream success callback or an error callback. isOK defines success as exactly HTTP 200.
 */
package com.m3839.sdk.common.http.base;

import com.m3839.sdk.common.http.bean.HttpResponse;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

/**
 * HttpManager基类
 */
public abstract class IHttpManager {

    /**
     * Uses the runtime subclass's simple name, so log lines identify the concrete manager.
     */
    public final String TAG = getClass().getSimpleName();

    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String REQ_PROPERTY_CONNECTION = "Connection";
    public static final String REQ_VALUE_CONNECTION = "Keep-Alive";
    public static final int CONNECT_TIMEOUT = 7000;
    public static final int READ_TIMEOUT = 7000;

    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";

    /**
     * Start at 7000 and change only through the setters, which accept any value unchecked.
     */
    public int connectTimeout = CONNECT_TIMEOUT;
    public int readTimeout = READ_TIMEOUT;

    /**
     * get请求
     *
     * @param url      url
     * @param paramMap 参数
     */
    public abstract void requestGet(final String url, final Map<String, Object> paramMap, OnHttpRequestListener httpRequestListener);

    public abstract void requestGet(final String url, final Map<String, Object> paramMap, final Map<String, String> headerMap, OnHttpRequestListener httpRequestListener);

    /**
     * post请求
     *
     * @param url      url
     * @param paramMap 参数
     */

    public abstract void requestPost(final String url, final Map<String, Object> paramMap, OnHttpRequestListener httpRequestListener);

    public abstract void requestPost(final String url, final JSONObject paramJson, OnHttpRequestListener httpRequestListener);

    public abstract void requestPost(final String url, final Map<String, Object> paramMap, final Map<String, String> headerMap, OnHttpRequestListener httpRequestListener);

    /**
     * base get
     */
    public abstract void requestBaseGet(final String url, final Map<String, Object> paramMap, final Map<String, String> headerMap, OnHttpBaseRequestListener httpRequestListener);

    /**
     * base post
     */
    public abstract void requestBasePost(final String url, final Map<String, Object> paramMap, final Map<String, String> headerMap, OnHttpBaseRequestListener httpRequestListener);

    public abstract HttpURLConnection openURLConnection(String url) throws IOException;

    /**
     * 解析基础响应，回调原始输入流或错误信息
     */
    public void parseBaseResponse(HttpURLConnection conn, OnHttpBaseRequestListener httpRequestListener) throws IOException {
        // The status code is read even when the listener is null; in that case no callback
        // follows.
        int code = conn.getResponseCode();
        if (isOK(code)) {
            if (httpRequestListener != null) {
                try {
                    // The body stream and length are passed on unread for the listener to consume;
                    // getContentLength is -1 when the server sends no length.
                    HttpResponse httpResponse = new HttpResponse(conn.getInputStream(), conn.getContentLength());
                    httpRequestListener.onResponseSuccess(httpResponse);
                } catch (Exception e) {
                    // Failures inside the success callback are logged, then rethrown to the
                    // caller.
                    LogUtils.i(TAG, "e = " + e.getMessage());
                    throw e;
                }
            }
        } else {
            if (httpRequestListener != null) {
                try {
                    // Every code other than 200, including 204 or 206, lands here; an IOException
                    // from getResponseMessage or the error callback is swallowed, unlike on the
                    // success path.
                    httpRequestListener.onResponseError(code, conn.getResponseMessage());
                } catch (IOException e) {
                }
            }
        }
    }


    public boolean isOK(int responseCode) {
        return HttpURLConnection.HTTP_OK == responseCode;
    }

    public void closeConnection(HttpURLConnection conn) {
        // Accepts null, so cleanup code can call it without checking first.
        if (conn != null)
            conn.disconnect();
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
