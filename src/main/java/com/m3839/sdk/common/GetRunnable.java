/*
 * Worker task for one GET request: it builds the query URL, opens a connection through the
 * manager, copies the headers, connects and lets the manager parse the response into the listener.
 * Any exception is handed to GetErrorRunnable on the main thread, and the connection is closed in
 * every case.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

public final class GetRunnable implements Runnable {
    public final DefaultHttpManager manager;
    public final String url;
    public final Map<String, Object> params;
    public final Map<String, String> headers;
    public final OnHttpBaseRequestListener listener;

    public GetRunnable(DefaultHttpManager manager, String url, Map<String, Object> params, Map<String, String> headers, OnHttpBaseRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // UrlUtils merges the params into the URL, so nothing is written to a request body.
            String requestUrl = UrlUtils.getUrl(url, params);
            LogUtils.i(manager.TAG, "requestGet url:" + requestUrl);
            conn = manager.openURLConnection(requestUrl);
            // 请求Headers参数
            if (null != headers && !headers.isEmpty()) {
                Iterator<String> itr = headers.keySet().iterator();
                while (itr.hasNext()) {
                    String key = itr.next();
                    String value = headers.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // The method and headers must be set before connect(), because HttpURLConnection
            // rejects such changes once connected.
            conn.setRequestMethod("GET");
            conn.connect();
            manager.parseBaseResponse(conn, listener);
        } catch (final Exception e) {
            HandlerUtils.runOnMainThread(new GetErrorRunnable(this, e));
        } finally {
            // Runs on both success and failure; conn is still null if opening failed.
            manager.closeConnection(conn);
        }
    }
}
