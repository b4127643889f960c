package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbUserListener {

    /**
     * 登录成功
     * @param user 登录用户
     */
    void onLoginSucceed(HykbUser user);

    /**
     * 登录失败
     * @param code    错误码
     * @param msg     错误信息
     */
    void onLoginFailed(int code, String msg);

    /**
     * 切换账号
     */
    void onSwitchUser(HykbUser user);

}
