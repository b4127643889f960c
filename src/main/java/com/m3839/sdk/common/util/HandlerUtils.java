/*
 * Main-thread helpers built on one Handler bound to the main looper.
 */
package com.m3839.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程切换
 */
public class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posts, so even a caller already on the main thread gets the runnable later, never
     * inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
