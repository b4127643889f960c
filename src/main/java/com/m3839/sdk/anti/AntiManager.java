/*
 * Enforces anti-addiction limits for a logged-in player. checkAnti reports the game seconds played
 * since the previous report through the presenter. The answer comes back on one of the IAntiView
 * callbacks: play freely, heartbeat, heartbeat with remote countdown pops, local countdown before
 * play, or ban. Those callbacks start or stop the shared HeartbeatManager and CountdownManager
 * singletons and show, update or dismiss the one AntiDialog. The three nested classes route
 * heartbeat ticks, countdown ticks and dialog taps back into checkAnti, showAntiDialog and the
 * game's listener. startAnti zeroes both second counters before the first check, so that first
 * report carries duration 0.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 防沉迷管理：心跳上报、倒计时与防沉迷弹窗
 */
public final class AntiManager extends BaseAntiManager<AntiPresenter> implements IAntiView {
    /**
     * The dialog on screen, or null; showAntiDialog updates it in place while it is added, and
     * dismissAntiDialog clears it.
     */
    public AntiDialog antiDialog;
    // 上次心跳时已上报的游戏秒数
    public int reportedSecond;
    /**
     * Created once per manager and handed to the heartbeat as its callback each time a heartbeat
     * answer starts it.
     */
    public final HeartbeatActions heartbeatActions = new HeartbeatActions(this);
    /**
     * Handed to CountdownManager each time a local countdown starts, so countdown ticks reach this
     * manager's dialog.
     */
    public final HeartbeatTask heartbeatTask = new HeartbeatTask(this);

    @Override
    public AntiPresenter initPresenter() {
        return new AntiPresenter(this);
    }

    @Override
    public void startAnti() {
        unregisterActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks();
        // 新的防沉迷周期从 0 秒开始计时
        HeartbeatManager.getInstance().currentSecond = 0;
        reportedSecond = 0;
        checkAnti();
    }

    /**
     * 请求防沉迷心跳接口，上报自上次心跳以来的游戏时长
     */
    public void checkAnti() {
        int currentSecond = HeartbeatManager.getInstance().currentSecond;
        // The delta since the last report, e.g. currentSecond 6 and reportedSecond 4 send 2.
        // reportedSecond moves to 6 before the request, so those seconds are never sent again even
        // if the request fails.
        int duration = currentSecond - reportedSecond;
        reportedSecond = currentSecond;
        presenter.requestAntiCheck(gameId, duration, ptid);
    }

    public void resetAntiToken() {
        presenter.clearToken();
    }

    public void stopAnti() {
        // Stops both timers and the dialog but keeps the lifecycle callbacks, token and listener,
        // so a later startAnti can resume from here; release goes further.
        HeartbeatManager.getInstance().stop();
        CountdownManager.getInstance().stopCountdown();
        dismissAntiDialog();
    }

    public void release() {
        stopAnti();
        unregisterActivityLifecycleCallbacks();
        presenter.clearToken();
        // With the listener gone, later dialog taps and exit callbacks reach nobody.
        listener = null;
    }

    public void dismissAntiDialog() {
        // Only a dialog attached to a fragment manager is dismissed; otherwise the reference is
        // kept.
        if (antiDialog != null && antiDialog.getFragmentManager() != null) {
            antiDialog.dismiss();
            antiDialog = null;
        }
    }

    /**
     * 显示防沉迷弹窗，已显示时更新内容
     */
    public void showAntiDialog(List<PopConfig> infoList) {
        if (isFinishing()) {
            return;
        }
        // An added dialog takes the new configs in place, so a second answer never stacks a second
        // dialog.
        if (antiDialog != null && antiDialog.isAdded()) {
            antiDialog.updateAntiInfos(infoList);
            return;
        }
        antiDialog = new AntiDialog();
        antiDialog.setListener(new AntiDialogActions(this));
        antiDialog.showAntiInfos(activity, infoList);
    }

    @Override
    public void handleExitGameCallback(int code, String msg) {
        // code and msg are not passed on; the game only hears that it must exit.
        if (listener != null) {
            listener.onAntiExitGameListener();
        }
    }

    @Override
    public void onAntiLoadSuccess() {
        // 每次结果都重新给出状态，本地倒计时由 202 重新开始
        CountdownManager.getInstance().stopCountdown();
    }

    @Override
    public void onAntiPlayGame() {
        LogUtils.i(TAG, "不受防沉迷限制");
        // Stopping the heartbeat ends all further reports for this session.
        HeartbeatManager.getInstance().stop();
        dismissAntiDialog();
    }

    @Override
    public void onAntiPlayGameByHeart(AntiInfo antiInfo) {
        dismissAntiDialog();
        HeartbeatManager heartbeatManager = HeartbeatManager.getInstance();
        // 没有剩余时长倒计时
        heartbeatManager.remainingTime = -1;
        // Clears pops left by an earlier remote-countdown answer so they cannot match again.
        heartbeatManager.countdownConfigs.clear();
        heartbeatManager.setCallback(heartbeatActions);
        heartbeatManager.start(antiInfo.getInterval());
    }

    @Override
    public void onAntiPlayGameByHeartAndRemoteCountDown(AntiInfo antiInfo) {
        HeartbeatManager heartbeatManager = HeartbeatManager.getInstance();
        heartbeatManager.remainingTime = antiInfo.timeRemaining;
        heartbeatManager.countdownConfigs.clear();
        // The answer's countdown configs replace the old ones; HeartbeatActions.onRemainingMatched
        // shows each one that matches.
        heartbeatManager.countdownConfigs.addAll(antiInfo.countdownConfigs);
        heartbeatManager.setCallback(heartbeatActions);
        heartbeatManager.start(antiInfo.getInterval());
    }

    @Override
    public void onAntiPlayGameByHeartAndLocalCountDown(AntiInfo antiInfo) {
        HeartbeatManager.getInstance().stop();
        List<PopConfig> popConfigs = antiInfo.getPopConfigs();
        // With several type-1 configs, the last one's countdownSeconds wins; with none, the
        // countdown keeps whatever remaining time it already had.
        for (PopConfig config : popConfigs) {
            if (config.getType() == 1) {
                CountdownManager.getInstance().setRemaining(config.countdownSeconds);
            }
        }
        showAntiDialog(popConfigs);
        // The listener is set before the start so the first tick already reaches HeartbeatTask.
        CountdownManager.getInstance().setListener(heartbeatTask);
        CountdownManager.getInstance().startCountdown();
    }

    @Override
    public void onAntiBanGame(AntiInfo antiInfo) {
        // A ban stops the heartbeat, so no more seconds are reported while the dialog is up.
        HeartbeatManager.getInstance().stop();
        showAntiDialog(antiInfo.getPopConfigs());
    }

    /**
     * 防沉迷弹窗按钮事件
     */
    public static final class AntiDialogActions implements AntiDialog.AntiDialogListener {
        public final AntiManager manager;

        public AntiDialogActions(AntiManager manager) {
            this.manager = manager;
        }

        /**
         * A null secondary closes normally and only tells the listener; otherwise the current
         * dialog is replaced by the secondary one.
         */
        public void onExitPopup(PopConfig secondary) {
            if (secondary == null) {
                if (manager.listener != null) {
                    manager.listener.onAntiCloseDialogListener();
                }
                return;
            }
            // 关闭当前弹窗后显示二级弹窗
            manager.dismissAntiDialog();
            // Runs the pending dismiss now so the old fragment is gone before the new dialog is
            // added.
            manager.activity.getFragmentManager().executePendingTransactions();
            manager.antiDialog = new AntiDialog();
            manager.antiDialog.setListener(this);
            // The secondary config is passed through antiInfo, with an empty list, and the same
            // listener handles its buttons.
            manager.antiDialog.antiInfo = secondary;
            manager.antiDialog.showAntiInfos(manager.activity, new ArrayList<PopConfig>());
        }

        public void onExitGame() {
            // The timers and dialog stop before the game is told to exit.
            manager.stopAnti();
            if (manager.listener != null) {
                manager.listener.onAntiExitGameListener();
            }
        }

        public void onVersionMissing() {
            AppUtils.openDownloadHykbApp(manager.activity);
        }

        public void onIdCardVerified() {
            // A verified id card triggers a fresh check, which reports the seconds played since
            // the last one.
            manager.checkAnti();
        }
    }

    /**
     * 可玩前的本地倒计时
     */
    public static final class HeartbeatTask implements CountdownManager.CountdownListener {
        public final AntiManager manager;

        public HeartbeatTask(AntiManager manager) {
            this.manager = manager;
        }

        public void onCountdownTick(boolean end, int remaining) {
            // At the end, the countdown stops, the wait dialog closes and a new check asks the
            // server whether play may start. Every other tick only refreshes the dialog's
            // remaining time.
            if (end && remaining <= 0) {
                CountdownManager.getInstance().stopCountdown();
                manager.dismissAntiDialog();
                manager.checkAnti();
            } else if (manager.antiDialog != null) {
                manager.antiDialog.onCountdownTick(remaining);
            }
        }
    }

    /**
     * 心跳回调
     */
    public static final class HeartbeatActions implements HeartbeatManager.HeartbeatCallback {
        public final AntiManager manager;

        public HeartbeatActions(AntiManager manager) {
            this.manager = manager;
        }

        public void onHeartbeatTick(int currentSecond) {
            LogUtils.i(manager.TAG, "heartbeat currentSecond = " + currentSecond);
            // The tick's second is only logged; checkAnti reads the counter itself and sends the
            // delta.
            manager.checkAnti();
        }

        public void onRemainingMatched(PopConfig info) {
            // Wraps the single matched config in a list because showAntiDialog takes a list.
            List<PopConfig> infoList = new ArrayList<>();
            infoList.add(info);
            manager.showAntiDialog(infoList);
        }
    }
}
