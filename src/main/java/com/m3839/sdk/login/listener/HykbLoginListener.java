/*
 * Deprecated callback that receives a login's success flag, result code and user.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * 登录结果回调
 */
@Deprecated
public interface HykbLoginListener {

    void onLoginFinished(boolean success, int code, HykbUser user);
}
