/*
 * Holds one pop-up or countdown entry of an anti-addiction answer, filled field by field from JSON
 * pieces through its setters. List setters always build a new list, so tips and buttons are empty
 * rather than null once set. The setters for link, buttons, tips and switchAccount turn missing
 * keys into empty strings or false. countdownSeconds is shared by the before-start and
 * remaining-time setters; AntiManager reads it for type-1 configs to start the local countdown.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.PopButtonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 防沉迷弹窗配置（弹窗、倒计时、离线配置）
 */
public final class PopConfig {
    /**
     * AntiManager treats type 1 as the config that carries the before-play countdown.
     */
    public int type;
    public int onlyFirst;
    /**
     * Read back through getCountdown as the remaining-time second at which the pop appears.
     */
    public int moment;
    public String title;
    public String content;
    public List<String> tips;
    public PopButtonInfo link;
    public List<PopButtonInfo> buttons;
    public JSONObject finalConfig;
    public JSONObject closeButton;
    public SwitchAccount switchAccount;
    // 距离可玩时间的剩余秒数
    public int countdownSeconds;
    public String beforeStartText;
    public String beforeStartFormat;

    /**
     * 切换账号按钮
     */
    public static final class SwitchAccount {
        public boolean enabled;
        public String text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setOnlyFirst(int onlyFirst) {
        this.onlyFirst = onlyFirst;
    }

    public void setMoment(int moment) {
        this.moment = moment;
    }

    /**
     * 剩余时长到达该秒数时弹出
     */
    public int getCountdown() {
        return moment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublicPolicy() {
        return content;
    }

    public void setTips(JSONArray tipArray) {
        // Replaces any earlier list; a null array leaves an empty list, and optString turns each
        // item into text.
        tips = new ArrayList<>();
        if (tipArray != null) {
            for (int i = 0; i < tipArray.length(); i++) {
                tips.add(tipArray.optString(i));
            }
        }
    }

    public List<String> getWarmTips() {
        return tips;
    }

    public void setLink(JSONObject linkJson) {
        // Without a link object, link keeps its previous value, null on a new config.
        if (linkJson != null) {
            link = new PopButtonInfo(linkJson.optString("name"), linkJson.optString("func"),
                    linkJson.optString("url"), linkJson.optString("target"));
        }
    }

    public PopButtonInfo getDetailLink() {
        return link;
    }

    public void setButtons(JSONArray buttonArray) {
        buttons = new ArrayList<>();
        if (buttonArray != null) {
            for (int i = 0; i < buttonArray.length(); i++) {
                // Array items that are not JSON objects are skipped, so the list can be shorter
                // than the array.
                JSONObject button = buttonArray.optJSONObject(i);
                if (button != null) {
                    buttons.add(new PopButtonInfo(button.optString("name"), button.optString("func"),
                            button.optString("url"), button.optString("target")));
                }
            }
        }
    }

    public List<PopButtonInfo> getButtons() {
        return buttons;
    }

    public void setFinal(JSONObject finalConfig) {
        this.finalConfig = finalConfig;
    }

    public void setCloseButton(JSONObject closeButton) {
        this.closeButton = closeButton;
    }

    public void setSwitchAccountButton(JSONObject switchJson) {
        // Without the object, switchAccount stays null; a missing enabled key reads as false.
        if (switchJson != null) {
            switchAccount = new SwitchAccount();
            switchAccount.enabled = switchJson.optBoolean("enabled");
            switchAccount.text = switchJson.optString("text");
        }
    }

    public SwitchAccount getSwitchAccount() {
        return switchAccount;
    }

    public void setBeforeStart(int beforeStart) {
        // Writes the same field as setRemaining, so whichever runs last decides the countdown.
        this.countdownSeconds = beforeStart;
    }

    /**
     * 设置剩余时间
     */
    public void setRemaining(int remaining) {
        this.countdownSeconds = remaining;
    }

    public void setBeforeStartText(String beforeStartText) {
        this.beforeStartText = beforeStartText;
    }

    public String getBeforeStartTemplate() {
        return beforeStartText;
    }

    public void setBeforeStartFormat(String beforeStartFormat) {
        this.beforeStartFormat = beforeStartFormat;
    }

    public String getCountdownTemplate() {
        return beforeStartFormat;
    }
}
