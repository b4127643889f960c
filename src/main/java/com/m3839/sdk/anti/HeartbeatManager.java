/*
 * Runs a one-second tick on the main looper through a shared singleton. Each tick adds one to
 * currentSecond and subtracts one from remainingTime. It fires onHeartbeatTick every interval
 * seconds and fires onRemainingMatched for the first countdown config whose countdown equals
 * remainingTime. At remainingTime of 0 or below it stops itself, unless statusCode is 200. start,
 * setPaused and stop control the chain, and every callback is cast to
 * AntiManager.HeartbeatActions.
 */
package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

/**
 * Heartbeat Manager
 * Provides interval heartbeat service and triggers callbacks after reaching specified intervals
 */
public final class HeartbeatManager {

    public final String tag = HeartbeatManager.class.getSimpleName();
    public boolean paused = false;
    public int currentSecond = 0;
    /**
     * With the default of -1, the first tick makes it -2, so the end-of-countdown branch runs at
     * once if a callback is set and statusCode is not 200.
     */
    public int remainingTime = -1;
    /**
     * An interval of 0 or less makes the runnable stop on its first run, through the else branch.
     */
    public int interval;
    public ArrayList countdownConfigs = new ArrayList();
    public int statusCode;
    public boolean running = false;

    public HeartbeatManager() {
        // Heartbeat Task
        heartRunnable = new Runnable() {
            @Override
            public void run() {
                if (((interval > 0) && running)) {
                    // currentSecond increment
                    currentSecond++;
                    remainingTime--;

                    // With an interval of 60, ticks fire at seconds 60, 120 and so on, except on
                    // the tick where remainingTime lands exactly on 0.
                    if ((currentSecond >= interval) && (currentSecond % interval == 0)
                            && (remainingTime != 0)) {
                        if (callback != null) {
                            LogUtils.i(tag, "currentSecond = "+ currentSecond +", interval= " +
                                    interval);
                            ((AntiManager.HeartbeatActions) callback).onHeartbeatTick(currentSecond);
                        }
                    }

                    // The break means at most one config fires per tick, the first match in list
                    // order.
                    for (int i = 0; i < countdownConfigs.size(); i++) {
                        PopConfig countdownConfig = (PopConfig)countdownConfigs.get(i);
                        if (countdownConfig != null) {
                            if ((countdownConfig.getCountdown() == remainingTime)) {
                                if (callback != null) {
                                    LogUtils.i(tag, "倒计时 -->" + remainingTime);
                                    ((AntiManager.HeartbeatActions) callback).onRemainingMatched(countdownConfig);
                                }
                                break;
                            }
                        }
                    }

                    // Countdown ended: stop the heartbeat and notify the callback
                    if (remainingTime <= 0) {
                        // With statusCode 200 or no callback, counting continues below zero and
                        // the chain keeps posting. In this branch onHeartbeatTick fires even when
                        // currentSecond is not a multiple of interval.
                        if ((callback != null) && (statusCode != 200)) {
                            LogUtils.i(tag, "remainingTime = " + remainingTime);
                            paused = true;
                            running = false;
                            ((AntiManager.HeartbeatActions) callback).onHeartbeatTick(currentSecond);
                            mainHandler.removeCallbacks(heartRunnable);
                        }
                    }

                    LogUtils.i(tag, "currentSecond = " + currentSecond + ",remainingTime = " +
                            remainingTime);

                    // Continue the recursive call
                    if (!paused) {
                        mainHandler.postDelayed(heartRunnable, 1000);
                    }
                } else {
                    mainHandler.removeCallbacks(heartRunnable);
                    paused = true;
                }
            }
        };
    }

    /**
     * Singleton instance holder with lazy initialization
     */
    public static final class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialization makes the creation
         * thread-safe.
         */
        public static final HeartbeatManager INSTANCE = new HeartbeatManager();
    }

    /**
     * Get the singleton instance of HeartbeatManager
     *
     * @return HeartbeatManager instance
     */
    public static HeartbeatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Heartbeat callback interface for notifying registered listeners
     */
    public interface HeartbeatCallback {
    }

    // Receives heartbeat events
    public HeartbeatCallback callback;
    /**
     * Static and bound to the main looper, so ticks and callbacks run on the UI thread whichever
     * thread calls start.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Heartbeat Task
     */
    public Runnable heartRunnable;

    /**
     * Set heartbeat callback
     *
     * @param callback Heartbeat callback
     */
    public void setCallback(HeartbeatCallback callback) {
        this.callback = callback;
    }

    /**
     * Start heartbeat timer, trigger callback at fixed intervals
     */
    public void start(int interval) {
        // interval is updated and the pause is cleared even while running. A running but paused
        // chain is not posted again here; setPaused(false) is what restarts it.
        LogUtils.i(tag, "startHeart isPause" + paused + ",isRunning:" + running);
        this.paused = false;
        this.interval = interval;

        if (running) {
            return;
        }
        mainHandler.postDelayed(heartRunnable, 800);
        running = true;
    }

    /**
     * Pause or resume the heartbeat timer
     *
     * @param pause true to pause the timer, false to resume
     */
    public void setPaused(boolean pause) {
        LogUtils.i(tag, "setPause isPause:" + pause);
        this.paused = pause;
        // Pausing only sets the flag, so the current tick finishes without posting the next one.
        // Resuming posts right away, even when not running, in which case the run hits the else
        // branch and pauses again.
        if (!pause) {
            // 暂停时仍在排队的任务先移除，只保留一条心跳链
            mainHandler.removeCallbacks(heartRunnable);
            mainHandler.post(heartRunnable);
        }
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Stop the heartbeat timer
     */
    public void stop() {
        // The counters are not reset, so a later start continues from the current currentSecond
        // and remainingTime.
        running = false;
        // Stop Heartbeat Task
        mainHandler.removeCallbacks(heartRunnable);
    }
}
