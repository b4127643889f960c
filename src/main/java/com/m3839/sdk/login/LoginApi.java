/*
 * Builds the login requests and their error logs. buildHeaders supplies the shared header map: the
 * package name and SDK version first, then whatever GlobalManager adds. Both report methods and
 * grantUser reuse that map. getAccessToken posts a JSON body to the HYKB host. grantUser and
 * buildInitParams build timestamped, signed parameters, and grantUser also carries the user's
 * credentials in a KBU header. Game id and context come from the CommonMananger singleton, and
 * hosts come from GlobalManager's API config.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.helper.LogReportHelper;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginApi {
    /**
     * The fixed entries go in first, then GlobalManager receives the same map to extend. The raw
     * HashMap return type lets grantUser assign it to a String map and add a header.
     */
    public static HashMap buildHeaders() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        map.put("sdkVersion", "1.2.4.0");
        GlobalManager.getInstance().handlerApiHeader(map);
        return map;
    }

    public static void reportAuthFailure(int errorCode, String errorMsg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // This stays an empty string, whereas reportUserCheckFailure passes the failing URL.
        map.put("requestUrl", "");
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put("action", "快爆app授权失败");
        map.put("bizType", "login");
        map.put("sdkVersion", "1.2.4.0");
        LogReportHelper.reportLog(map, buildHeaders(), null);
    }

    public static void reportUserCheckFailure(String requestUrl, int code, String errorMsg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("requestUrl", requestUrl);
        map.put("errorCode", code);
        map.put("errorMsg", errorMsg);
        map.put("action", "用户校验");
        map.put("bizType", "login");
        map.put("sdkVersion", "1.2.4.0");
        LogReportHelper.reportLog(map, buildHeaders(), null);
    }

    public static void getAccessToken(String uid, String type, String token, AccessTokenResponseHandler listener) {
        JSONObject body = new JSONObject();

        // A JSONException is only printed, so the request is still sent with whatever fields were
        // added before the failure.
        try {
            body.put("c", "authgame");
            body.put("a", "getAccessToken");
            body.put("v", "1546");
            body.put("app_id", CommonMananger.getInstance().getGameId());
            body.put("uid", uid);
            body.put("type", type);
            body.put("user_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost())
                .requestPost("kuaibao/android/devsdk.php", body, listener);
    }

    public static void grantUser(String uid, String type, String token, LoginHttpCallback callback) {
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis();
        // The signature covers the game id, uid, path and the millisecond timestamp as a string.
        // The same time value goes into params below, so the sent timestamp matches the signed
        // one.
        String sign = VerifyUtils.getVerifySign(gameId, uid, "user/grant", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);

        HashMap<String, String> headers = buildHeaders();
        // The uid, type and token are joined with pipes and encoded into KBU. For example, uid 42,
        // type a and token t give 42|a|t.
        headers.put("KBU", EncryptHelper.b64Encode(uid + "|" + type + "|" + token));
        HttpLoader loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
        loader.requestPost("user/grant", params, headers, new LogHttpListener(callback, loader, params));
    }

    public static HashMap buildInitParams() {
        String gameId = CommonMananger.getInstance().getGameId();
        long time = System.currentTimeMillis();
        // Uses the same signing as grantUser but puts a fixed "0" in the uid slot. The params are
        // only returned, not sent.
        String sign = VerifyUtils.getVerifySign(gameId, "0", "game/init", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }
}
