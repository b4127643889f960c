/*
 * Singleton entry point for SDK initialization. init checks the activity, installs crash
 * reporting, checks for bundled config files and checks connectivity. It then either reports
 * success at once or asks InitPresenter to request init from the server. The presenter calls back
 * through the InitView methods, which forward results to the stored InitCallback or show a
 * network-error or maintenance dialog. The activity and callback given to init are kept in fields
 * that every callback shares. release clears both, so later callbacks skip the InitCallback.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.CrashHandler;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.CrashFileUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtil;

public final class InitManager extends AbstractManager implements InitView {
    public static final int STATE_IDLE = 0;
    public InitPresenter presenter;
    public InitCallback callback;

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this nested class, so
     * the singleton is built lazily by the JVM.
     */
    public static final class InstanceHolder {
        public static final InitManager INSTANCE = new InitManager();
    }

    public static InitManager getInstance() {
        return InitManager.InstanceHolder.INSTANCE;
    }

    public InitManager() {
        presenter = new InitPresenter(this);
    }

    public void init(Activity activity,
                     InitCallback callback) {
        this.activity = activity;
        this.callback = callback;

        if (activity == null) {
            callback.onInitFailure(CommonRespCodeBean.errorParam());
            return;
        }

        // 崩溃日志：记录未捕获的异常，并上报上次崩溃的日志文件
        if (CrashHandler.instance == null) {
            // The crash handler is installed once per process, and the previous default handler is
            // stored on it before it is replaced.
            CrashHandler.instance = new CrashHandler();
            CrashHandler.instance.context = activity.getApplicationContext();
            CrashHandler.instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
        }
        CrashFileUtils.reportCrashLog(activity);

        // 判断是否存在配置文件
        boolean isLogin = AssetsUtils.hasConfig(activity, "hykb_login.ini");
        boolean isPay = AssetsUtils.hasConfig(activity, "hykb_pay.ini");
        boolean isAntiAddiction = AssetsUtils.hasConfig(activity, "hykb_anti.ini");
        // Init goes on if at least one of the three config files exists; it fails only when all
        // three are missing.
        if (!isLogin && !isPay && !isAntiAddiction) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            callback.onInitFailure(CommonRespCodeBean.errorParam());
            return;
        }

        if (!NetworkUtils.isConnected(activity)) {
            showNetworkBadDialog(ErrorBean.get());
            callback.onInitFailure(CommonRespCodeBean.errorNetwork());
            return;
        }

        // If an earlier init already succeeded in this process, the server request is skipped and
        // success is reported at once.
        if (CommonMananger.getInstance().isInitOk()) {
            callback.onInitSuccess();
        } else {
            presenter.initSdk();
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }

    @Override
    public void onInitInfo(InitData bean) {
        if (callback != null) {
            callback.onInitData(bean);
        }
    }

    @Override
    public void onInitError(int code, String msg) {
        if (callback != null) {
            callback.onInitFailure(new CommonRespCodeBean(code, msg));
        }
        // Any code other than 1007 also shows the exit dialog, but only when isFastDoubleClick
        // returns false.
        if (code != 1007 && !ConditionUtils.isFastDoubleClick()) {
            showNetworkBadDialog(ErrorBean.get(code));
        }
    }

    @Override
    public void showNetworkBadDialog(ErrorBean error) {
        LoginNetworkBadDialog dialog = new LoginNetworkBadDialog();
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reports errorExitGame and then kills the app's processes.
                if (callback != null) {
                    callback.onInitFailure(CommonRespCodeBean.errorExitGame());
                }
                // 关掉整个程序
                AppUtils.killAllProcess(activity);
            }
        });
        dialog.show(activity, error.getStatusCode());
    }

    @Override
    public void onMaintenanceInfo(InitData data) {
        MaintenanceDialog dialog = new MaintenanceDialog();
        dialog.showMaintenance(activity, data.maintenanceContent);
        // The confirm callback is attached after the dialog is shown; confirming reports
        // errorInitMaintenance.
        dialog.callback = new MaintenanceDialog.MaintenanceCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onInitFailure(CommonRespCodeBean.errorInitMaintenance());
                }
            }
        };
    }
}
