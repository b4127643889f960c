/*
 * Helpers for web content: opening a URL in another app through a VIEW intent, applying one fixed
 * set of WebView settings, and clearing a WebView's cache, form data and history. setWebSettings
 * returns the WebSettings it changed so callers can tune it further.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtils {

    public static void openWeb(Context context, String url, String hyUrl) {
        // 只允许http或https
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = hyUrl;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity, and if no app
        // handles the URI an ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
    }

    public static final String APP_CACAHE_DIRNAME = "/webcache";

    public static WebSettings setWebSettings(WebView webView) {
        // 设置屏蔽滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // 禁止使用滚动条
        webView.setScrollbarFadingEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用 DOM 存储
        webSettings.setDomStorageEnabled(true);
        // 禁用密码保存
        webSettings.setSavePassword(false);
        // The later setSupportMultipleWindows(false) overrides this, so multiple windows end up
        // disabled.
        webSettings.setSupportMultipleWindows(true);
        /**
         * 字体的缩放倍数 默认 100
         */
        webSettings.setTextZoom(100);
        // 允许自动播放音频和视频
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie setting is stored per WebView, though CookieManager itself is one shared
        // instance for the app.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // 禁止混合内容：HTTPS 页面不加载 HTTP 资源
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 安全：禁用 JavaScript 打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);

        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);// 禁用文件访问
        webSettings.setAllowFileAccessFromFileURLs(false);// 禁止 file URL 访问其他文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);// 禁止 file URL 跨域访问

        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        webView.getContext().getFilesDir().getAbsolutePath();
        // 自动适应宽高
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, pages are laid out at their declared viewport width and
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        // 关闭缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //禁止出现加载网页之后将焦点设置到网页中间的情况
        webSettings.setNeedInitialFocus(false);
        // This encoding is used only for pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName(Xml.Encoding.UTF_8.toString());
        return webSettings;
    }

    /**
     * 清除缓存、表单数据和历史记录
     */
    public static void clearDataAndCache(WebView webView) {
        // A null WebView is accepted and ignored.
        if (webView == null) {
            return;
        }
        // true also deletes disk cache files, and the WebView cache is shared by all WebViews in
        // the app.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
    }

}
