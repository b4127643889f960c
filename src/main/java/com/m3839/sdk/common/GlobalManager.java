/*
 * Holds the process-wide API configuration and HTTP manager behind a lazily created singleton.
 * Construction selects the online official config and the default HTTP manager, and the setter
 * methods later swap the config in place. handlerApiHeader fills request headers from the current
 * config: an environment header only under the online-test config, and the operateSdkVersion
 * header in every case.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.IApiConfig;
import com.m3839.sdk.common.http.base.IHttpManager;

import java.util.Map;

/**
 * 统一全局管理，HTTP请求，接口地址等...
 */
public class GlobalManager {

    private static final String OPERATE_SDK_VERSION = "operateSdkVersion";

    private IApiConfig config;  // 接口信息
    private IHttpManager httpManager;   // 请求方法

    private GlobalManager() {

        // 初始化配置，线上版本
        setApiOnlineOfficial();
        // 默认的全局信息
        init();
    }

    /**
     * The holder class is initialised on the first call, which the JVM does once and
     * thread-safely.
     */
    public static GlobalManager getInstance() {
        return InstanceHolder.instance;
    }

    public IApiConfig getApiConfig() {
        return config;
    }

    public IHttpManager getHttpManager() {
        return httpManager;
    }

    public void handlerApiHeader(Map<String, String> headers) {

        // A null map gets neither header.
        if (null == headers) {
            return;
        }
        /**
         * 线上测试环境需要
         * 针对env:sdk3839Host
         *
         */
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
            // String.valueOf turns the pair's value into text, so a null value is written as the
            // string "null".
            Pair<String, Object> pair = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().envHeader;
            headers.put(pair.first, String.valueOf(pair.second));
        }

        setHeaderOperateSdkVersion(headers);
    }

    public void init() {
        this.httpManager = DefaultHttpManager.getInstance();
    }

    public void setApiOnlineOfficial() {
        config = new OnlineApiConfig();
    }

    public void setApiOnlineTestMode() {
        config = new ApiConfigOnlineTest();
    }

    public void setApiTestMode() {
        config = new ApiConfigDev();
    }

    public void setApiConfig(IApiConfig apiConfig) {
        config = apiConfig;
    }

    /**
     * 设置header中的operateSdkVersion参数
     *
     * @param headers
     */
    public void setHeaderOperateSdkVersion(Map<String, String> headers) {
        if (null == headers) return;
        // Map.put replaces any value already stored under this key.
        headers.put(OPERATE_SDK_VERSION, "1.3.2.1");
    }

    public static final class InstanceHolder {
        public static final GlobalManager instance = new GlobalManager();

    }
}
