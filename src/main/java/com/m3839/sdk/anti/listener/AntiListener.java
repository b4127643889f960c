package com.m3839.sdk.anti.listener;

/**
 * 防沉迷监听
 */
public interface AntiListener {

    /**
     * 关闭防沉迷弹窗
     */
    void onAntiCloseDialogListener();

    /**
     * 退出游戏
     */
    void onAntiExitGameListener();

    /**
     * 切换账号
     */
    void onAntiSwitchLoginListener();
}
