/*
 * Tip dialog whose cancel and confirm buttons both feed one static dispatcher keyed by action
 * code. Cancel reports an exit-game error to the HykbLogin init listener and kills the app's
 * processes. Confirm starts an account switch, and code 20005 reports a login-robbed error.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.login.listener.HykbInitListener;

public final class LoginTipDialog extends TipDialog {

    /**
     * Cancel maps to 20003 and confirm to 20004; each listener calls handleAction back with this
     * dialog.
     */
    public void bindListeners() {
        setOnCancelClickListener(new CancelClickListener(this));
        setOnConfirmClickListener(new ConfirmClickListener(this));
    }

    public static void handleAction(LoginTipDialog instance, int action) {
        LogUtils.i(instance.TAG, "handleAction action:" + action);
        switch (action) {
            case 20003:
                // A click flagged by ConditionUtils as a fast double click returns at once, so the
                // dismiss and the process kill do not run twice.
                if (ConditionUtils.isFastDoubleClick()) {
                    return;
                }
                instance.dismiss();
                // The init listener, if one is registered, hears the exit-game error before the
                // process is killed, because no callback can run after the kill.
                HykbInitListener initListener = HykbLogin.getInitListener();
                if (initListener != null) {
                    BaseBean bean = CommonRespCodeBean.errorExitGame();
                    initListener.onInitError(bean.getCode(), bean.getMsg());
                }
                // 直接杀死进程
                AppUtils.killAllProcess(instance.activity);
                break;
            case 20004:
                //确定切换账号
                LoginManager.getInstance().switchUser(instance.activity);
                break;
            // No button in this class sends 20005; this case only reports a login-robbed error and
            // leaves the dialog open.
            case 20005:
                if (HykbLogin.getInitListener() != null) {
                    BaseBean bean = CommonRespCodeBean.errorLoginRobbed();
                    HykbLogin.getInitListener().onInitError(bean.getCode(), bean.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
