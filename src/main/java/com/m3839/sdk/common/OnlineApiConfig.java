/*
 * Supplies the production endpoints: each override builds a fresh EnvConfig holding one service's
 * base host, so a caller changing the returned object does not affect later calls. Two cases add
 * more. apiAntiHost attaches a fixed name/value pair in envParam, and apiSDK3839Host sets an
 * alternateHost next to currentHost. The two web URLs are String.format templates rather than
 * hosts.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.env.IApiConfig;

/**
 * 线上配置
 */
public final class OnlineApiConfig extends IApiConfig {

    @Override
    public EnvConfig apiAntiHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://fcm.gameplat.example/";
        envConfig.envParam = new Pair<>("ptid", "1020");
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbAntiHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://yxsc.apphost.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbDLCHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://sx3.pichost.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://www.webhost.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://api.apphost.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://sdk.apphost.example/";
        // Only this service carries a second host alongside the primary one.
        envConfig.alternateHost = "https://sdk.apphost-alt.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://archive.gameplat.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKIMHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = "https://hy.gameplat.example/";
        return envConfig;
    }

    @Override
    public String webLoginUrl() {
        // Four %s slots are filled in order: orientaion, gid, key, version. For example,
        // formatting with 1, 100, k, 2 yields ...orientaion=1&gid=100&key=k&version=2.
        return "https://www.webhost.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";
    }

    @Override
    public String webRealNameUrl() {
        // Five %s slots are filled in order: orientaion, gameId, uid, type, token.
        return "https://www.webhost.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";
    }
}
