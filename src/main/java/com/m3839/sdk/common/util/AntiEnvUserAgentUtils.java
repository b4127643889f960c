/*
 * Prefixes the User-Agent header with an environment marker when the global API config is a dev or
 * online-test config. The marker goes in front of the default user agent built for the context
 * held by the common manager.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;

import java.util.Map;

/**
 * UA标识
 */
public class AntiEnvUserAgentUtils {

    public static final String USER_AGENT_TEST = "Environment:lct;";

    public static final String USER_AGENT_OT = "Environment:ott;";

    /**
     * Writes into the caller's map and replaces any User-Agent already there. For any other config
     * type the map is left untouched.
     */
    public static void setAntiEnvUA(Map<String, String> headers) {

        Context context = CommonMananger.getInstance().getContext();

        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev) {

            headers.put("User-Agent", USER_AGENT_TEST + UserAgentUtils.getDefaultUserAgent(context));

        } else if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {

            headers.put("User-Agent", USER_AGENT_OT + UserAgentUtils.getDefaultUserAgent(context));
        }
    }

}
