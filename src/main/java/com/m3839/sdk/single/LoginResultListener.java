/*
 * Turns login outcomes into calls on the manager's listener. On failure code 2003 it shows a
 * policy dialog built from the manager's policy content instead of reporting. It reads and writes
 * the manager's policyDialog field, so the dialog it creates is the same one a later success
 * dismisses.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

public final class LoginResultListener implements HykbLoginListener {

    public final FcmManager fcmManager;

    public LoginResultListener(FcmManager fcmManager) {
        this.fcmManager = fcmManager;
    }

    @Override
    public final void onLoginFinished(boolean success, int code, HykbUser user) {
        if (success) {
            if (fcmManager.policyDialog != null) {
                fcmManager.policyDialog.dismiss();
            }
            fcmManager.listener.onFcm(code, "login success");
        } else {
            // A 2003 failure never reaches the listener; only the dialog is shown.
            if (2003 == code) {
                // Creation is skipped while a dialog is already added, so repeated 2003 results
                // don't stack dialogs.
                if (fcmManager.policyDialog == null
                        || !fcmManager.policyDialog.isAdded()) {
                    fcmManager.policyDialog = FcmLoginPolicyDialogFragment.newInstance(
                            fcmManager.policy.getContent()
                    );
                    fcmManager.policyDialog.show(fcmManager.activity.getFragmentManager(),
                            "com.fcm.sdk:login.policy");
                }
            } else {
                fcmManager.listener.onFcm(code, "login failed");
            }
        }
    }
}
