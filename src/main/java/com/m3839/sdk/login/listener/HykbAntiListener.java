package com.m3839.sdk.login.listener;

/**
 * 反沉迷监听
 */
public interface HykbAntiListener {

    /**
     * 返回反沉迷结果
     * @param code 反沉迷返回码
     * @param msg 反沉迷返回信息
     */
    void onAnti(int code, String msg);
}
