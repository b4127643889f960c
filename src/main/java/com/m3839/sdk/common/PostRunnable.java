/*
 * Worker task for one POST request: it opens a connection through the manager, copies the headers,
 * writes the params as the body and lets the manager parse the response into the listener. Any
 * exception goes to PostErrorRunnable on the main thread, and the connection is closed in every
 * case.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

public final class PostRunnable implements Runnable {
    public final DefaultHttpManager manager;
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, Object> params;
    public final OnHttpBaseRequestListener listener;

    public PostRunnable(DefaultHttpManager manager, String url, Map<String, String> headers, Map<String, Object> params, OnHttpBaseRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            conn = manager.openURLConnection(url);
            // 请求Headers参数
            if (null != headers && !headers.isEmpty()) {
                Iterator<String> keys = headers.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = headers.get(key);
                    // Each header name and value is written to the log before it is set.
                    LogUtils.i(manager.TAG, "param key:" + key + ",value:" + value);
                    conn.setRequestProperty(key, value);
                }
            }
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream, which would otherwise throw.
            conn.setDoOutput(true);
            // 请求Body参数
            String requestKeyValue = UrlUtils.buildParams(params);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(requestKeyValue.getBytes());
            dos.flush();
            // The body stream is flushed and closed before parsing, so the full request is sent
            // before the response is read.
            dos.close();
            manager.parseBaseResponse(conn, listener);
        } catch (final Exception e) {
            HandlerUtils.runOnMainThread(new PostErrorRunnable(this, e));
        } finally {
            manager.closeConnection(conn);
        }
    }
}
