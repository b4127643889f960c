/*
 * Shared HTTP client that turns each GET or POST call into a Runnable handed to ThreadPoolUtil, so
 * network work leaves the calling thread. Convenience overloads pass null headers to the
 * four-argument forms, which wrap the listener and delegate to requestBaseGet or requestBasePost.
 * Those build a GetRunnable or PostRunnable around this manager. Each runnable opens its
 * connection through openURLConnection, so the timeouts and cache setting there apply to every
 * request. handleResponse posts the outcome to the main thread through HandlerUtils.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.base.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP请求
 */
public final class DefaultHttpManager extends IHttpManager {

    /**
     * Single eagerly created instance; the runnables keep the manager they are given for logging,
     * connection setup and response parsing.
     */
    public static final DefaultHttpManager instance = new DefaultHttpManager();

    public static DefaultHttpManager getInstance() {
        return instance;
    }

    @Override
    public void requestPost(String url, JSONObject params, OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new PostJsonTask(this, url, params, listener));
    }

    @Override
    public void requestGet(String url, Map<String, Object> params, OnHttpRequestListener listener) {
        // Headers are null here; GetRunnable skips its header loop when they are null or empty.
        requestGet(url, params, null, listener);
    }

    @Override
    public void requestPost(String url, Map<String, Object> params, OnHttpRequestListener listener) {
        requestPost(url, params, null, listener);
    }

    /**
     * 解析响应，成功与失败都回调到主线程
     */
    public static void handleResponse(DefaultHttpManager manager, HttpURLConnection conn, OnHttpRequestListener listener) throws IOException {
        int responseCode = conn.getResponseCode();
        if (manager.isOK(responseCode)) {
            // The body is read only for an accepted code; otherwise the connection itself goes to
            // ErrorNotifier.
            String response = StringUtils.streamToString(conn.getInputStream());
            HandlerUtils.runOnMainThread(new SuccessNotifier(listener, response));
        } else {
            HandlerUtils.runOnMainThread(new ErrorNotifier(listener, responseCode, conn));
        }
    }

    @Override
    public void requestGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {
        requestBaseGet(url, params, headers, new ThreadSafeResponseListener(listener));
    }

    @Override
    public void requestPost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {
        requestBasePost(url, params, headers, new MainThreadResponseListener(listener));
    }

    @Override
    public HttpURLConnection openURLConnection(String url) throws IOException {
        // HTTPS使用系统默认的证书与主机名校验
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Uses the process-wide redirect default rather than a per-request choice.
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setUseCaches(false);
        return conn;
    }

    @Override
    public void requestBaseGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpBaseRequestListener listener) {
        ThreadPoolUtil.execute(new GetRunnable(this, url, params, headers, listener));
    }

    @Override
    public void requestBasePost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpBaseRequestListener listener) {
        // PostRunnable takes headers before params, the reverse of GetRunnable's constructor, so
        // the argument order here matches its constructor.
        ThreadPoolUtil.execute(new PostRunnable(this, url, headers, params, listener));
    }
}
