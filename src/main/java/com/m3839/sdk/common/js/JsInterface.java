/*
 * Exposes methods that a web page's JavaScript can call, turning page events into native actions
 * and listener callbacks. The two navigation methods open an app download or a URL at once through
 * AppUtils, using the Context given at construction. The login and real-name methods post their
 * arguments to the main thread through HandlerUtils, then pass them on to the JsListener.
 */
package com.m3839.sdk.common.js;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

public class JsInterface {
    public static final String JS_INTERFACE_NAME = "HykbJsInterface";
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * May be null; each posted callback checks it before use, so a null listener silently drops
     * page events.
     */
    private JsListener listener;

    public JsInterface(Context context, JsListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @JavascriptInterface
    public void onJumpToDownloadApp() {
        LogUtils.e(TAG, "onJumpToDownloadApp= ");
        // Runs directly on the calling bridge thread, unlike the callbacks below, which are
        // posted.
        AppUtils.openDownloadHykbApp(mContext);
    }

    @JavascriptInterface
    public void onJumpToWeb(String url) {
        LogUtils.e(TAG, "onJumpToWeb= " + url);
        AppUtils.openUrl(mContext, url);
    }

    @JavascriptInterface
    public void onLoginCallback(final String json, final int code, final String msg) {
        LogUtils.e(TAG, "code= " + code + "json=" + json + "====msg==" + msg);
        // WebView invokes JavascriptInterface methods on a background thread, so the listener call
        // is moved to the main thread; the parameters are final so the Runnable can capture them.
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The check runs when the posted task runs, not when the page calls.
                if (listener != null) {
                    listener.onLoginCallback(json, code, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onLoginClose() {
        Log.e(TAG, "onLoginClose");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginClose();
                }
            }
        });
    }

    @JavascriptInterface
    public void onRealNameCallback(final int code, final String msg) {
        LogUtils.e(TAG, "onRealNameCallback= " + code + "===msg=" + msg);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRealNameCallback(code, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onRealNameClose(final int code, final String msg) {
        LogUtils.e(TAG, "onRealNameClose code:" + code + ",msg:" + msg);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRealNameClose(code, msg);
                }
            }
        });
    }

    /**
     * Each method gets the page's arguments unchanged, on the main thread.
     */
    public interface JsListener {
        void onLoginCallback(String json, int code, String msg);

        void onLoginClose();

        void onRealNameCallback(int code, String msg);

        void onRealNameClose(int code, String msg);
    }

}
