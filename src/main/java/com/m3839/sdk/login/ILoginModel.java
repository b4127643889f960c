/*
 * Model contract that submits a user's login credentials and reports the result through a
 * listener.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface ILoginModel extends IBaseModel {
    void requestLogin(String userId, String nick, String channel, String token, OnRequestListener listener);
}
