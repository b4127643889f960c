/*
 * Click handler for an exit button that reports the exit to the manager's listener and then kills
 * the app's processes through the manager's activity.
 */
package com.m3839.sdk.single;

import android.view.View;

import com.m3839.sdk.common.util.AppUtils;

public final class ExitClickListener implements View.OnClickListener {

    public final FcmManager fcmManager;

    public ExitClickListener(FcmManager fcmManager) {
        this.fcmManager = fcmManager;
    }

    @Override
    public final void onClick(View v) {
        // The result is sent first, so it goes out before the processes are torn down.
        fcmManager.notifyResult(2005, "Exit Game");
        AppUtils.killAllProcess(fcmManager.activity);
    }
}
