/*
 * Defines production, test and online-test host constants plus the abstract methods an environment
 * subclass implements to pick one host per service as an EnvConfig. Static helpers then turn that
 * EnvConfig into a request: buildSdkUrl prefixes a path with its currentHost, and checkParam and
 * checkHeader copy its optional key/value pairs into caller-owned maps. Because the helpers only
 * read the EnvConfig, a subclass controls the outcome purely by the fields it fills in.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

import java.util.Map;

public abstract class IApiConfig {

    public static final String SDK_3839_HOST = "https://core.game-api.example/";
    public static final String SDK_3839_HOST_ALTERNATE = "https://core.game-api-backup.example/";//备用域名
    public static final String SDK_3839_HOST_TEST = "http://test-core.game-api.example/";

    public static final String SDK_ANTI_HOST = "https://minor-guard.sdk-service.example/";//防沉迷服务
    public static final String SDK_ANTI_HOST_TEST = "https://legacy-apps.game-hub.example/";//防沉迷服务

    public static final String SDK_ARCHIVE_HOST = "https://saves.sdk-service.example/";//存档服务
    public static final String SDK_ARCHIVE_HOST_TEST = "http://test-saves.sdk-service.example/";



    public static final String SDK_IM_HOST = "https://chat.sdk-service.example/";//即时通信服务
    public static final String SDK_IM_HOST_TEST = "http://test-chat.sdk-service.example/";
    public static final String SDK_IM_HOST_OT = "https://chat.sdk-service.example/online-test/";//联调环境


    public static final String SDK_HYKB_HOST = "https://main.game-api.example/";//APP服务正式地址
    public static final String SDK_HYKB_HOST_OT = "http://ot-feed.game-news.example/";//APP服务联调地址
    public static final String SDK_HYKB_HOST_TEST = "http://test-feed.game-news.example/";//APP服务测试地址


    public static final String SDK_HYKB_DLC_HOST = "https://assets.game-cdn.example/";//DLC服务正式地址
    /**
     * The DLC test host is the production host with test/ appended as a path, so both share one
     * domain.
     */
    public static final String SDK_HYKB_DLC_HOST_TEST = SDK_HYKB_DLC_HOST+"test/";//DLC服务测试地址

    public static final String SDK_HYKB_H5_HOST = "https://portal.game-web.example/";//H5链接
    public static final String SDK_HYKB_H5_HOST_TEST = "http://test-portal.game-web.example/";//H5链接

    public static final String SDK_HYKB_ANTI_HOST = "https://playtime.game-api.example/";//APP防沉迷服务正式地址

    public static final String KEY_HOST = "KBU";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_PACKAGE_NAME = "packageName";

    public static final String KET_PTID = "ptid";//防沉迷 env参数
    /**
     * ApiConfigDev sends this value under KET_PTID for the anti-addiction host.
     */
    public static final String VALUE_PTIP_TEST = "20";//防沉迷测试环境
    public static final String VALUE_PTID = "1020";//防沉迷联调环境

    public static final String VALUE_PTID_FCM = "1030";

    //env deployment 请求头
    public static final String KEY_DEPLOYMENT = "deployment";
    public static final String VALUE_OT = "online-test";//联调环境

    //登录确认页、实名认证页面web地址
    public static final String HYKB_LOGIN_WEB_TEST = "http://test-portal.game-web.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";
    public static final String HYKB_LOGIN_WEB = "https://portal.game-web.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";

    public static final String HYKB_REAL_NAME_WEB_TEST = "http://test-portal.game-web.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";
    public static final String HYKB_REAL_NAME_WEB = "https://portal.game-web.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";

    public abstract EnvConfig apiAntiHost();//防沉迷
    public abstract EnvConfig apiHykbAntiHost();//APP防沉迷
    public abstract EnvConfig apiHykbDLCHost();//DLC域名
    public abstract EnvConfig apiHykbH5Host();//H5 HOST
    public abstract EnvConfig apiHykbHost();//APP HOST
    public abstract EnvConfig apiSDK3839Host();//SDK HOST
    public abstract EnvConfig apiSDKArchiveHost();//归档服务
    public abstract EnvConfig apiSDKIMHost();//IM服务

    public abstract String webLoginUrl();
    public abstract String webRealNameUrl();

    /**
     * Plain concatenation with no slash handling: every host constant here ends in a slash, so url
     * should be a relative path like user/info, since a leading slash yields a double slash; a
     * null currentHost gives the literal text null as the prefix.
     */
    public static String buildSdkUrl(EnvConfig envConfig,String url) {
        return envConfig.currentHost + url;
    }

    //防沉迷 环境参数
    public static void checkParam(EnvConfig envConfig, Map<String, Object> params) {
        // A null envParam leaves params untouched; otherwise the pair's key overwrites any
        // existing entry of the same name.
        Pair<String, Object> envParam = envConfig.envParam;
        if (envParam != null) {
            params.put(envParam.first, envParam.second);
        }
    }

    //环境头信息参数
    public static void checkHeader(EnvConfig envConfig, Map<String, Object> heads) {
        // Same rule for headers: nothing is added when envHeader is null, and ApiConfigDev never
        // sets one.
        Pair<String, Object> envHeader = envConfig.envHeader;
        if (envHeader != null) {
            heads.put(envHeader.first, envHeader.second);
        }
    }


}
