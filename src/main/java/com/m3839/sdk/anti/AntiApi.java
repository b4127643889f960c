/*
 * Sends the anti-addiction heartbeat and reports failed anti-addiction API calls. sendHeartbeat
 * fills a query map with user id, token, duration, ptid and game id, takes headers from
 * AntiRequestParams and sends a GET to the anti host. It gives the reply and that same map to
 * HeartbeatLogListener. reportApiError builds a log entry from the failing URL, error code and
 * message plus the current anti-addiction switch, and sends it through LogReportHelper.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.helper.LogReportHelper;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;

public final class AntiApi {

    public static void sendHeartbeat(String gameId, String token, int ptid, long duration, OnLogHttpRequestListener listener) {
        HashMap params = new HashMap<>();
        // Appending an empty string turns each value into text, so a null user id or token is sent
        // as the word "null".
        params.put("uid", SharedDataUtil.getUserId() + "");
        params.put("token", token + "");
        // 心跳上报时长
        params.put("duration", duration + "");
        params.put("ptid", ptid);

        AntiRequestParams headerProvider = new AntiRequestParams();
        HttpLoader httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiAntiHost());

        params.put("gid", gameId + "");
        httpLoader.requestGet("hykb/heartbeat", params, headerProvider.buildParams(), new HeartbeatLogListener(listener, params));
    }

    public static void reportApiError(String url, int errorCode, String errorMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requestUrl", url);
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("action", "防沉迷接口请求");
        params.put("bizType", "anti");
        params.put("sdkVersion", "1.1.2.0");

        params.put("fcm_switch", CommonMananger.getInstance().getAntiStatus());

        HashMap<String, String> extra = new HashMap<>();
        extra.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        extra.put("sdkVersion", "1.1.2.0");
        extra.put("KBU", EncryptHelper.b64Encode(SharedDataUtil.getUserState()));
        LogReportHelper.reportLog(params, extra, null);
    }
}
