/*
 * Policy text and validity period read from the "data" object of the login-switch response.
 */
package com.m3839.sdk.single;

import org.json.JSONObject;

public final class PolicyConfig {

    public String content;
    public int validityDays;

    public PolicyConfig() {
    }

    public PolicyConfig(String content, int validityDays) {
        this.content = content;
        this.validityDays = validityDays;
    }

    public static PolicyConfig parse(JSONObject jsonObject) {
        // A null object gives an empty config: content null and validityDays 0.
        if (jsonObject == null) {
            return new PolicyConfig();
        }
        jsonObject.optInt("status");
        jsonObject.optString("content");
        int validityDays = jsonObject.optInt("validity");
        // Content comes from "contentNet"; a missing key gives an empty string, and a missing
        // "validity" gives 0.
        String contentNet = jsonObject.optString("contentNet");
        return new PolicyConfig(contentNet, validityDays);
    }

    public final String getContent() {
        return content;
    }

    public final int getValidityDays() {
        return validityDays;
    }

}
