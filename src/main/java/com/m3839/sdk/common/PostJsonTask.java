/*
 * Sends a JSONObject as a POST body and hands the connection to DefaultHttpManager.handleResponse
 * to process the reply. Any exception becomes an error callback posted through
 * HandlerUtils.runOnMainThread. Network and I/O failures give -4001 with 请检测网络, and anything else
 * gives -4000 with the exception message. The finally block always passes the connection to
 * manager.closeConnection, whether the request succeeds or fails.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

//用于执行JSON POST请求的任务
public final class PostJsonTask implements Runnable {
    public final DefaultHttpManager manager;
    public final String url;
    public final JSONObject body;
    public final OnHttpRequestListener listener;

    public PostJsonTask(DefaultHttpManager manager, String url, JSONObject body, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starting as null lets the finally block reach closeConnection even when opening the
        // connection throws.
        HttpURLConnection urlConnection = null;
        try {
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            urlConnection = manager.openURLConnection(url);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the JSON body cannot be
            // written.
            urlConnection.setDoOutput(true);

            PrintWriter print = new PrintWriter(urlConnection.getOutputStream());
            print.write(body.toString());
            // Flushing pushes the whole body out before handleResponse reads the reply. The writer
            // itself is closed only after the response is handled.
            print.flush();

            //处理响应
            DefaultHttpManager.handleResponse(manager, urlConnection, listener);

            print.close();
        } catch (final Exception exception) {
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (null != listener) {
                        // EOFException, SSLException, SSLHandshakeException, UnknownHostException,
                        // ConnectException and ProtocolException are all IOException subclasses,
                        // so every IOException lands here. Something like a NullPointerException
                        // from a null body falls to -4000 instead.
                        if (exception instanceof UnknownHostException
                                || exception instanceof ConnectException
                                || exception instanceof TimeoutException
                                || exception instanceof ProtocolException
                                || exception instanceof IOException
                                || exception instanceof EOFException
                                || exception instanceof SSLException
                                || exception instanceof SSLHandshakeException) {
                            LogUtils.i(manager.TAG, "请检测网络:" + exception.getMessage());
                            listener.onResponseError(-4001, "请检测网络");
                        } else {
                            listener.onResponseError(-4000, exception.getMessage());
                        }
                    }
                }
            });
        } finally {
            manager.closeConnection(urlConnection);
        }
    }
}
