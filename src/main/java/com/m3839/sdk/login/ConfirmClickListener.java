/*
 * Routes a confirm-button click to LoginTipDialog.handleAction with code 20004, which asks
 * LoginManager to switch the user account for the dialog's activity.
 */
package com.m3839.sdk.login;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final int action = 20004;
    public final LoginTipDialog dialog;

    public ConfirmClickListener(LoginTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginTipDialog.handleAction(dialog, action);
    }
}
