/*
 * View contract for login outcomes and for showing reset or switch-account dialogs with the given
 * text and button labels.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface LoginView extends IBaseView {
    void onLoginSucceeded();

    void onLoginFailure(int code, String msg);

    void showResetDialog(String content, String leftBtn, String rightBtn);

    void showSwitchDialog(String content, String leftBtn, String rightBtn);
}
