package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * 初始化回调
 */

@Deprecated
public interface HykbInitListener {

    /**
     * 初始化成功
     */
    void onInitSuccess(HykbUser user);

    /**
     * 切换账号
     * @param finish 是否关闭登录界面
     */
    void onSwitchUser(boolean finish, int code, HykbUser user);

    /**
     * 初始化失败
     */
    void onInitError(int code, String msg);
}
