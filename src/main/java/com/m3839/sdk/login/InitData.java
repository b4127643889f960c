/*
 * Holds game details and maintenance text read from init JSON responses, and passes the
 * bad-network texts on to the shared CommonMananger.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;

import org.json.JSONObject;

public final class InitData {
    public String gameName;
    public String gameIcon;
    public int validity;

    public String maintenanceContent;

    public int ejection;

    public int getValidity() {
        return this.validity;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getGameIcon() {
        return this.gameIcon;
    }

    public int getEjection() {
        return this.ejection;
    }

    /**
     * optString and optInt return default values for missing keys, so an incomplete response
     * leaves fields at defaults instead of throwing.
     */
    public void parse(JSONObject data) {
        this.gameName = data.optString("gameName");
        this.gameIcon = data.optString("gameIcon");
        this.validity = data.optInt("validity");
        this.ejection = data.optInt("ejection");
        // The optional close object fills no field here; its content and tips go to CommonMananger
        // as the texts for the bad-network notice, and without it those texts are left untouched.
        JSONObject close = data.optJSONObject("close");

        if (close != null) {
            CommonMananger.getInstance().setNetworkBadContent(close.optString("content"));
            CommonMananger.getInstance().setNetworkBadTips(close.optString("tips"));
        }
    }

    public void parseMaintenance(JSONObject data) {
        data.optString("maintenanceStartTime");
        data.optString("maintenanceEndTime");
        this.maintenanceContent = data.optString("maintenanceContent");
    }
}
