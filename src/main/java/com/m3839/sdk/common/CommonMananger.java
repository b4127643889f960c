/*
 * Process-wide singleton holding the session state that other SDK code reads: the Android context,
 * game id, name, icon, orientation, the init flag, the flags returned by init and login, and
 * server-sent texts. It is created lazily through InstanceHolder, whose class initialisation makes
 * the single construction thread-safe. Setters store values as given. The context must be set
 * before the text getters or SharedDataUtil's context-free methods are used.
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.enumerate.AntiEnvEnum;

/**
 * 公共会话信息：上下文、游戏信息、初始化状态等
 */
public class CommonMananger {

    private Context context;
    private String gameId;
    private String gameName;
    private String gameIcon;
    private int orientation;
    private boolean initOk;
    private int election;   // 初始化配置的 ejection
    private int antiStatus; // 登录返回的 fcm
    private AntiEnvEnum antiEnvEnum;
    private String networkBadContent;
    private String networkBadTips;

    private CommonMananger() {
    }

    public static CommonMananger getInstance() {
        return InstanceHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isInitOk() {
        return initOk;
    }

    public void setInitOk(boolean initOk) {
        this.initOk = initOk;
    }

    public int getElection() {
        return election;
    }

    public void setElection(int election) {
        this.election = election;
    }

    public int getAntiStatus() {
        return antiStatus;
    }

    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }

    public void setAntiEnvEnum(AntiEnvEnum antiEnvEnum) {
        this.antiEnvEnum = antiEnvEnum;
    }

    /**
     * 网络异常文案，未下发时使用默认文案
     */
    public String getNetworkBadContent() {
        // A null or empty value counts as not sent, so the bundled string resource is returned
        // instead; that lookup needs the context set first.
        return TextUtils.isEmpty(networkBadContent) ?
                context.getString(R.string.hykb_common_network_bad_content) : networkBadContent;
    }

    public void setNetworkBadContent(String networkBadContent) {
        this.networkBadContent = networkBadContent;
    }

    public String getNetworkBadTips() {
        // Same fallback as getNetworkBadContent: null or empty tips give the bundled resource
        // string.
        return TextUtils.isEmpty(networkBadTips) ?
                context.getString(R.string.hykb_common_network_bad_tips) : networkBadTips;
    }

    public void setNetworkBadTips(String networkBadTips) {
        this.networkBadTips = networkBadTips;
    }

    /**
     * 服务器异常文案
     */
    public String getServerErrorContent() {
        // Always read from resources; no setter can override this text.
        return context.getString(R.string.hykb_common_sever_error_content);
    }

    /**
     * The instance is built on the first access to InstanceHolder, normally the first getInstance
     * call, not when CommonMananger itself loads.
     */
    public static final class InstanceHolder {
        public static final CommonMananger instance = new CommonMananger();
    }
}
