package com.m3839.sdk.user.listener;

/**
 * 用户状态校验监听
 */
public interface UserListener {

    /**
     * 用户状态已失效
     */
    void onUserStatusError();

    /**
     * 校验失败，退出游戏
     */
    void onGameExit();
}
