/*
 * Base for managers bound to an activity. It implements the finishing check of IBaseView and shows
 * one network-failure dialog, whose confirm button reports code 2005 through
 * handleExitGameCallback and then calls AppUtils.killAllProcess.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

public abstract class AbstractManager implements IBaseView {
    /**
     * Uses the runtime subclass's simple name.
     */
    public String TAG = getClass().getSimpleName();

    public Activity activity;

    public NetworkBadDialog networkBadDialog;

    @Override
    public boolean isFinishing() {
        if (activity == null) {
            LogUtils.i(TAG,"activity == null");
            // A missing activity counts as finishing, so the dialog calls become no-ops.
            return true;
        }
        return activity.isFinishing();
    }

    /**
     * 网络故障
     */
    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
        if (isFinishing()) return;
        if (networkBadDialog != null && networkBadDialog.isShowing()) return;
        // A dialog that exists but is not showing is dismissed and replaced by a new one.
        if (networkBadDialog != null) {
            networkBadDialog.dismiss();
        }
        networkBadDialog = new NetworkBadDialog();
        networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExitGameCallback(2005, "退出游戏或者注销账号");
                AppUtils.killAllProcess(activity);
            }
        });
        if (!networkBadDialog.isShowing()) {
            // errorBean must be non-null here.
            networkBadDialog.show(activity, errorBean.getStatusCode());
        }
    }

    /**
     * 错误回调 ， 需外部重写
     */
    public void handleExitGameCallback(int code, String msg) {
    }


}
