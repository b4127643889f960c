/*
 * Routes a cancel-button click to LoginTipDialog.handleAction with code 20003, which dismisses the
 * dialog, reports an exit error and kills the process.
 */
package com.m3839.sdk.login;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final int action = 20003;
    public final LoginTipDialog dialog;

    public CancelClickListener(LoginTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginTipDialog.handleAction(dialog, action);
    }
}
