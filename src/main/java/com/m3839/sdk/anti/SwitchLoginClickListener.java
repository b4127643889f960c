/*
 * Click handler for a dialog's switch-login control that forwards the click to the manager's
 * AntiListener only when the dialog's info enables account switching.
 */
package com.m3839.sdk.anti;

import android.view.View;

import com.m3839.sdk.anti.listener.AntiListener;

public final class SwitchLoginClickListener implements View.OnClickListener {
    public final AntiDialog dialog;

    public SwitchLoginClickListener(AntiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null switchAccount counts as disabled, so the click is ignored.
        if (dialog
                .antiInfo.switchAccount != null && dialog
                .antiInfo.switchAccount.enabled) {
            if (dialog.listener != null) {
                // The dialog's listener must be an AntiManager.AntiDialogActions, and the callback
                // goes to its manager's listener.
                AntiListener listener = ((AntiManager.AntiDialogActions) dialog.listener).manager.listener;
                if (listener != null) {
                    listener.onAntiSwitchLoginListener();
                }
            }
        }
    }
}
