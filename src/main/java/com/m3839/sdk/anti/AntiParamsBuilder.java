/*
 * Builds the JSON body of the user-check request from the login state saved by SharedDataUtil and
 * the game id held by CommonMananger, plus fixed c, a and v fields.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户状态校验接口的请求参数
 */
public final class AntiParamsBuilder {

    public static JSONObject build() throws JSONException {
        // 登录状态：uid|type|token
        String[] states = SharedDataUtil.getUserState().split("\\|");
        JSONObject body = new JSONObject();
        body.put("c", "authgame");
        body.put("a", "checkUser");
        body.put("v", "1546");
        body.put("app_id", CommonMananger.getInstance().getGameId());
        // Split drops trailing empty parts, so "42|1|abc" gives uid 42, type 1, token abc, while
        // an empty state gives uid "" and "" for the rest.
        body.put("uid", states[0]);
        body.put("type", states.length > 1 ? states[1] : "");
        body.put("user_token", states.length > 2 ? states[2] : "");
        return body;
    }
}
