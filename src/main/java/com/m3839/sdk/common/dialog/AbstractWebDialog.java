/*
 * Full-screen dialog around a transparent WebView. initView binds the view from the web layout.
 * initUI configures it, registers a JsInterface with this dialog as listener, and loads the URL
 * from getUrl. Console output, page loads and load errors are only logged, SSL errors cancel the
 * load, and onDestroy clears the WebView's data and cache. The login and real-name callbacks are
 * empty for subclasses to override.
 */
package com.m3839.sdk.common.dialog;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.js.JsInterface;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.WebUtils;

public abstract class AbstractWebDialog extends AbstractBlankDialog implements JsInterface.JsListener {
    public WebView webView;

    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_web;
    }

    @Override
    public int getBackground() {
        // Zero makes the base onCreateView skip setting a background, keeping the layout's own.
        return 0;
    }

    @Override
    public void initUI() {
        super.initUI();

        // webView is non-null here only because the base onCreateView calls initView, which binds
        // it, before initUI.
        WebUtils.setWebSettings(webView);
        webView.setBackgroundColor(0);//背景透明
        webView.getBackground().setAlpha(0); //设置填充透明度 范围：0-255

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage){
                LogUtils.i(TAG, "onConsoleMessage consoleMessage = " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            //message: 要记录到控制台的消息,lineNumber(意味着sourceID是存在的)：发生这一 console 动作的文件行号，sourceID: 发生这一 console 动作的文件的名字（绝对路径）
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtils.i(TAG, "onConsoleMessage message = " + message);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {//newProgress[0,100]
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "onPageFinished url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Fallback text logged when error is null.
                String content = "\u7f51\u9875\u52a0\u8f7d\u5931\u8d25";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才有此方法
                    LogUtils.i(TAG, "onReceivedError：" + "request = " + request.getUrl() + " - error" + (error != null ? (error.getErrorCode() + "-" + error.getDescription()) : content));
                } else {
                    LogUtils.i(TAG, "onReceivedError：" + "error" + (error != null ? error.toString() : content));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such pages never render.
                handler.cancel(); //拒绝无效证书
            }
        });
        JsInterface jsInterface = new JsInterface(getActivity(), this);
        // Page scripts reach it as the global HykbJsInterface; this dialog is passed in as its
        // listener.
        webView.addJavascriptInterface(jsInterface, "HykbJsInterface");
        // Called during onCreateView, so a subclass must have its URL ready by then.
        String url = getUrl();
        LogUtils.i(TAG,"url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        webView = findViewById(R.id.common_dialog_web_webView);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, while the webView reference is still set.
        WebUtils.clearDataAndCache(webView);
        super.onDestroy();
    }

    public abstract String getUrl();

    @Override
    public void onLoginCallback(String json, int code, String msg) {

    }

    @Override
    public void onLoginClose() {

    }

    @Override
    public void onRealNameCallback(int code, String msg) {

    }

    @Override
    public void onRealNameClose(int code, String msg) {

    }

    @Override
    public void setSystemUi() {
        // Unlike the base flags, this omits LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN, so
        // content is not laid out beneath the hidden bars.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after the base onStart sized the window from getDialogWidth and getDialogHeight
            // and replaces that with match-parent, so overriding those getters has no effect here.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
