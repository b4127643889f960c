/*
 * Stand-in setting for the HYKB servers: an IApiConfig whose hosts all point at the local
 * HykbServer on 127.0.0.1 (one path prefix per host, so the recorded requests tell the hosts apart).
 */
package hykbstub;

import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.env.IApiConfig;

public final class LocalApiConfig extends IApiConfig {

    private final String base;

    public LocalApiConfig(int port) {
        base = "http://127.0.0.1:" + port + "/";
    }

    private EnvConfig host(String name) {
        EnvConfig envConfig = new EnvConfig();
        envConfig.currentHost = base + name + "/";
        return envConfig;
    }

    @Override
    public EnvConfig apiAntiHost() {
        return host("anti");
    }

    @Override
    public EnvConfig apiHykbAntiHost() {
        return host("hykbanti");
    }

    @Override
    public EnvConfig apiHykbDLCHost() {
        return host("dlc");
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        return host("h5");
    }

    @Override
    public EnvConfig apiHykbHost() {
        return host("app");
    }

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig envConfig = host("sdk");
        envConfig.alternateHost = base + "sdk-alt/";
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        return host("archive");
    }

    @Override
    public EnvConfig apiSDKIMHost() {
        return host("im");
    }

    @Override
    public String webLoginUrl() {
        return base + "h5/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";
    }

    @Override
    public String webRealNameUrl() {
        return base + "h5/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";
    }
}
