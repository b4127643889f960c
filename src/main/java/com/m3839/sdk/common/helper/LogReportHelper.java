/*
 * Sends SDK log reports by POST to the log path on the configured SDK host, throttled per action.
 * Each call reads the last send time for its action and drops the report if it falls within the
 * cooling window. Otherwise it records the current time, adds game, user, OS and device fields to
 * the caller's map, and posts it.
 */
package com.m3839.sdk.common.helper;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogReportHelper {

    private static final String SDK_LOG_PATH = "sdkLog/";
    /**
     * Resolved once when the class loads, so later host changes in the API config do not reach it.
     */
    private static final String SDK_LOG_URL =
            GlobalManager.getInstance().getApiConfig().apiSDK3839Host().currentHost + SDK_LOG_PATH;
    private static final long COOLING_TIME = 3000;
    private static final Map<String, Long> lastTimeMap = new ConcurrentHashMap<>();

    public static final String ACTION = "action";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE = "device";
    public static final String BIZ_TYPE = "bizType";
    public static final String REQUEST_URL = "requestUrl";

    public static void reportLog(Map<String, Object> paramMap, Map<String, String> headerMap, OnHttpRequestListener listener) {
        // 同一 action 的上报冷却时间
        String action = (String) paramMap.get(ACTION);
        Long lastTime = lastTimeMap.get(action);
        // An action not seen before counts as last sent at 0, so its first report passes.
        lastTime = lastTime != null ? lastTime : 0;
        long currentTime = System.currentTimeMillis();
        // Example: last send at 10000 ms and a call at 12500 gives 12500 - 3000 = 9500 <= 10000,
        // so the report is dropped; at 13001 it is sent.
        if (currentTime - COOLING_TIME <= lastTime) return; // 冷却时间内，不上传
        lastTimeMap.put(action, currentTime);

        paramMap.put("gameId", CommonMananger.getInstance().getGameId() + "");
        paramMap.put("userId", SharedDataUtil.getUserId() + "");
        paramMap.put(OS_VERSION, AppUtils.getOsVersion());
        paramMap.put(DEVICE, AppUtils.getDevice());
        GlobalManager.getInstance().getHttpManager().requestPost(SDK_LOG_URL, paramMap, headerMap, listener);
    }
}
