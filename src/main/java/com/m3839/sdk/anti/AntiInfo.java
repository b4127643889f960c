/*
 * Turns a server JSON response into anti-addiction state: ID-card status, an interval, remaining
 * time and a token, plus popup, countdown and offline-prompt settings held as PopConfig objects.
 * parseConfig copies the top-level values and then runs the three sub-parsers in turn, each
 * reading its own key from the same response. The two lists are rebuilt on every call, but the
 * offline settings are only replaced when the response carries them. Missing keys fall back to
 * org.json defaults: 0 for ints, an empty string for strings, and null for arrays and objects.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AntiInfo {
    public int idcardStatus;
    public int interval;
    public int timeRemaining;
    public String token;

    public ArrayList popConfigs;
    public ArrayList countdownConfigs;
    public PopConfig offlineConfig;

    public final void parseConfig(JSONObject response) {
        // A null response leaves every field as it was, so until the first non-null parse the
        // lists and token are still null.
        if (response == null) {
            return;
        }
        idcardStatus = response.optInt("idcard_status");
        interval = response.optInt("interval");
        response.optInt("playtime");
        timeRemaining = response.optInt("time_remaining");// 剩余时长
        token = response.optString("token");

        parsePopConfig(response);
        parseCountDownConfig(response);
        parseOfflineConfig(response);
    }

    /**
     * 解析弹窗配置
     */
    private void parsePopConfig(JSONObject response) {
        JSONArray popArray = response.optJSONArray("pop_config");
        // The list is created before the null check, so a response without "pop_config" gives an
        // empty list rather than null, and entries from a previous parse are dropped.
        popConfigs = new ArrayList<PopConfig>();
        if (popArray != null) {
            int len = popArray.length();
            LogUtils.i("parsePopConfig","1111111111111111 len:"+len);
            for (int i = 0; i < len; i++) {
                LogUtils.i("parsePopConfig", "222");
                JSONObject config = popArray.optJSONObject(i);
                PopConfig popConfig = new PopConfig();
                // Each array element becomes one PopConfig in array order; for example, a
                // three-element "pop_config" array gives a list of size 3 whose index 0 matches
                // the first element.
                popConfig.setType(config.optInt("type"));
                popConfig.setOnlyFirst(config.optInt("only_first"));
                popConfig.setMoment(config.optInt("moment"));
                popConfig.setTitle(config.optString("title"));
                popConfig.setContent(config.optString("content"));
                popConfig.setTips(config.optJSONArray("tips"));
                popConfig.setLink(config.optJSONObject("link"));
                popConfig.setButtons(config.optJSONArray("buttons"));
                popConfig.setFinal(config.optJSONObject("final"));
                popConfig.setCloseButton(config.optJSONObject("close_button"));
                popConfig.setSwitchAccountButton(config.optJSONObject("switch_account_button"));
                // Only popup entries read the before_start fields and switch_account_button;
                // countdown and offline entries leave those at PopConfig's initial values.
                popConfig.setBeforeStart(config.optInt("before_start"));
                popConfig.setBeforeStartText(config.optString("before_start_text"));
                popConfig.setBeforeStartFormat(config.optString("before_start_format"));
                LogUtils.i("parsePopConfig","333");
                popConfigs.add(popConfig);
                LogUtils.i("parsePopConfig","333 size:"+popConfigs.size());
            }
        }
    }

    /**
     * 解析倒计时配置
     */
    private void parseCountDownConfig(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("countdown");
        // This list is rebuilt on every parse like popConfigs, so a missing "countdown" key gives
        // an empty list.
        countdownConfigs = new ArrayList<PopConfig>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                PopConfig countdownConfig = new PopConfig();
                countdownConfig.setType(jsonItem.optInt("type"));
                countdownConfig.setOnlyFirst(jsonItem.optInt("only_first"));
                countdownConfig.setMoment(jsonItem.optInt("moment"));
                countdownConfig.setTitle(jsonItem.optString("title"));
                countdownConfig.setContent(jsonItem.optString("content"));
                countdownConfig.setTips(jsonItem.optJSONArray("tips"));
                countdownConfig.setLink(jsonItem.optJSONObject("link"));
                countdownConfig.setButtons(jsonItem.optJSONArray("buttons"));
                countdownConfig.setFinal(jsonItem.optJSONObject("final"));
                countdownConfig.setCloseButton(jsonItem.optJSONObject("close_button"));
                countdownConfigs.add(countdownConfig);
            }
        }
    }

    /**
     * 解析离线配置
     */
    private void parseOfflineConfig(JSONObject response) {
        JSONObject offlineJson = response.optJSONObject("offline");
        // Without an "offline" object, the previous offlineConfig is kept, or it stays null if
        // none was ever parsed.
        if (offlineJson != null) {
            offlineConfig = new PopConfig();
            offlineConfig.setType(offlineJson.optInt("type"));
            offlineConfig.setOnlyFirst(offlineJson.optInt("only_first"));
            offlineConfig.setMoment(offlineJson.optInt("moment"));
            offlineConfig.setTitle(offlineJson.optString("title"));
            offlineConfig.setContent(offlineJson.optString("content"));
            offlineConfig.setTips(offlineJson.optJSONArray("tips"));
            offlineConfig.setLink(offlineJson.optJSONObject("link"));
            offlineConfig.setButtons(offlineJson.optJSONArray("buttons"));
            offlineConfig.setFinal(offlineJson.optJSONObject("final"));
            offlineConfig.setCloseButton(offlineJson.optJSONObject("close_button"));
        }
    }

    public final int getIdcardStatus() {
        return idcardStatus;
    }

    public final int getInterval() {
        return interval;
    }

    /**
     * This returns the field itself, so changes the caller makes to the list are seen here, and a
     * later parseConfig replaces the list.
     */
    public final ArrayList getPopConfigs() {
        return popConfigs;
    }

    public final String getToken() {
        return token;
    }
}
