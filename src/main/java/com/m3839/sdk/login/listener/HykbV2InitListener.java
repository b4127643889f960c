/*
 * Callback pair that reports whether initialization succeeded, or failed with a code and message.
 */
package com.m3839.sdk.login.listener;

public interface HykbV2InitListener {
    /**
     * 初始化成功
     */
    void onSucceed();

    /**
     * 初始化失败
     */
    void onFailed(int code, String msg);

}
