/*
 * Supplies API host settings for the joint-debugging environment. Each api method builds a new
 * EnvConfig from host constants inherited from IApiConfig. Some also attach a key/value pair: a
 * ptid parameter for the anti host, and a deployment header for the 3839 and archive hosts. The
 * 3839 host also gets a backup host, and the two web methods return fixed page URLs.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 联调环境
 */
public class ApiConfigOnlineTest extends IApiConfig {

    @Override
    public EnvConfig apiAntiHost() {
        // A fresh object is built on every call, so a caller that changes one config does not
        // affect later calls.
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_ANTI_HOST;
        envConfig.envParam = new Pair<>(KET_PTID, VALUE_PTID);
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbAntiHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_HYKB_ANTI_HOST;
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbDLCHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_HYKB_DLC_HOST;
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_HYKB_H5_HOST;
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig envConfig = new EnvConfig();
        // Uses the _OT host constant, unlike most of the other methods here.
        envConfig.currentHost = SDK_HYKB_HOST_OT;
        return envConfig;
    }

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_3839_HOST;
        envConfig.alternateHost = SDK_3839_HOST_ALTERNATE;//备用域名
        // Same deployment header pair as the archive host below, so both requests are sent with
        // the VALUE_OT deployment marker.
        envConfig.envHeader = new Pair<>(KEY_DEPLOYMENT, VALUE_OT);
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_ARCHIVE_HOST;
        envConfig.envHeader = new Pair<>(KEY_DEPLOYMENT, VALUE_OT);
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKIMHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_IM_HOST_OT;
        return envConfig;
    }

    @Override
    public String webLoginUrl() {
        return HYKB_LOGIN_WEB;
    }

    @Override
    public String webRealNameUrl() {
        return HYKB_REAL_NAME_WEB;
    }
}
