/*
 * Supplies the development environment's endpoints: each host method builds a new EnvConfig with a
 * currentHost, mostly the test variants, and never sets alternateHost or envHeader, while the web
 * methods return test-page format strings. Only the anti-addiction host also carries an extra
 * request parameter, which IApiConfig.checkParam copies into the request params.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 开发环境
 */
public class ApiConfigDev extends IApiConfig {

    @Override
    public EnvConfig apiAntiHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_ANTI_HOST;
        // This pair makes checkParam put the key ptid with the value 20 into the params map passed
        // alongside this config.
        envConfig.envParam = new Pair<>(KET_PTID, VALUE_PTIP_TEST);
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
        envConfig.currentHost = SDK_HYKB_DLC_HOST_TEST;
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_HYKB_H5_HOST_TEST;
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_HYKB_HOST_TEST;

        return envConfig;
    }

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_3839_HOST_TEST;
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_ARCHIVE_HOST_TEST;
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKIMHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = SDK_IM_HOST_TEST;
        return envConfig;
    }

    @Override
    public String webLoginUrl() {
        // Format string with four %s placeholders, filled in query order: orientaion, gid, key,
        // version.
        return HYKB_LOGIN_WEB_TEST;
    }

    @Override
    public String webRealNameUrl() {
        // Five %s placeholders, in order: orientaion, gameId, uid, type, token.
        return HYKB_REAL_NAME_WEB_TEST;
    }
}
