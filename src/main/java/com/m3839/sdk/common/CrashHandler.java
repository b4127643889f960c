/*
 * Prints an uncaught exception and its stack trace, saves it to a crash file through
 * CrashFileUtils with the held context, then passes it to the stored earlier handler if one is
 * set.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.util.CrashFileUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 单例
    public static CrashHandler instance;

    // 后续转交的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;

    public Context context;


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println("tracer : ex = "+ex);
        // A null throwable skips logging and saving but is still forwarded below.
        if (ex != null) {
            String message = ex.getLocalizedMessage();
            System.out.println("tracer : msg = "+message);
            System.out.println("tracer : saveCrashInfoInFile ");
            ex.printStackTrace();
            CrashFileUtils.saveCrashInfoInFile(context, ex);
        }

        // 转交给后续的异常处理
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
