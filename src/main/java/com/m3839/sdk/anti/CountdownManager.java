/*
 * Singleton one-second countdown run on HeartbeatManager.mainHandler. Call setRemaining, then
 * startCountdown. Each tick passes the remaining seconds to the listener and decrements, and at
 * zero it sends a final tick flagged true and stops rescheduling. After it ends this way running
 * stays true, so stopCountdown must come before another startCountdown.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.util.LogUtils;

/**
 * 倒计时管理
 */
public final class CountdownManager {
    public final String tag = CountdownManager.class.getSimpleName();
    public boolean running = false;
    public boolean paused = false;
    public CountdownListener listener;
    /**
     * -1 means unset; startCountdown needs a positive value.
     */
    public int remaining = -1;

    public static CountdownManager getInstance() {
        return CountdownManager.Holder.INSTANCE;
    }

    // 内部静态类实现单例模式
    public static final class Holder {
        public static final CountdownManager INSTANCE = new CountdownManager();
    }

    public interface CountdownListener {

    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must be given an AntiManager.HeartbeatTask, since each tick casts the listener
     * to it.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(tag, "beforeStart = " + remaining);
            // With remaining 2, the first run reports 2, drops to 1 and reschedules. The next run
            // reports 1, drops to 0, and in that same run reports true with 0 and stops. The first
            // flag is also true at exactly 3600.
            if (remaining > 0 && listener != null) {
                ((AntiManager.HeartbeatTask) listener).onCountdownTick(remaining == 3600, remaining);
                remaining--;
            }
            // 倒计时结束
            if (remaining <= 0 && listener != null) {
                LogUtils.i(tag, "beforeStart = 0 倒计时结束，进入可玩阶段，重新请求心跳接口");
                ((AntiManager.HeartbeatTask) listener).onCountdownTick(true, remaining);
                HeartbeatManager.mainHandler.removeCallbacks(ticker);
                paused = true;
            }
            if (!paused) {
                HeartbeatManager.mainHandler.postDelayed(ticker, 1000);
            }
        }
    };

    /**
     * 设置剩余时间
     */
    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        if (!running && remaining > 0) {
            HeartbeatManager.mainHandler.post(ticker);
            running = true;
            paused = false;
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        HeartbeatManager.mainHandler.removeCallbacks(ticker);
        running = false;
        paused = true;
    }

}
