/*
 * Maintenance notice with a single exit button. Showing it sets a fixed title, the given content
 * and the exit label. Confirm dismisses the dialog, notifies the optional callback and then kills
 * all app processes.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;

public final class MaintenanceDialog extends TipDialog {
    public MaintenanceCallback callback;

    public void showMaintenance(Activity activity, String content) {
        setTitle("维护公告")
                .setContent(content)
                .setConfirm("退出游戏")
                .show(activity);
    }

    @Override
    public void initUI() {
        super.initUI();
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before killAllProcess, because nothing placed after the kill
                // can be relied on to execute.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                // 关掉整个程序
                AppUtils.killAllProcess(getActivity());
            }
        });

    }

    public interface MaintenanceCallback {
        void onConfirm();
    }
}
