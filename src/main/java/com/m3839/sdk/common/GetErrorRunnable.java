/*
 * Main-thread callback that turns a GET failure from GetRunnable into an error code for its
 * listener, and does nothing when the listener is null.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public final class GetErrorRunnable implements Runnable {

    public final GetRunnable runnable;
    public final Exception exception;

    public GetErrorRunnable(GetRunnable runnable, Exception exception) {
        this.runnable = runnable;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (runnable.listener != null) {
            // Any IOException, which covers the network and SSL subclasses listed, or a
            // TimeoutException is logged and reported as -4001 with a fixed message. For example,
            // an UnknownHostException gives -4001.
            if (exception instanceof UnknownHostException || exception instanceof ConnectException ||
                    exception instanceof TimeoutException || exception instanceof ProtocolException ||
                    exception instanceof IOException || exception instanceof EOFException ||
                    exception instanceof SSLException || exception instanceof SSLHandshakeException) {
                LogUtils.i(runnable.manager.TAG, "请检测网络:" + exception.getMessage());
                runnable.listener.onResponseError(-4001, "请检测网络");
            } else {
                // Any other exception, such as a RuntimeException, gives -4000 with the
                // exception's own message, which may be null.
                runnable.listener.onResponseError(-4000, exception.getMessage());
            }
        }
    }
}
