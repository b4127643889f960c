/*
 * Logging to Logcat that only prints when debug is on, plus cleanup of the SDK's external logs
 * folder.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.util.Log;

import com.m3839.sdk.common.CommonMananger;

import java.io.File;

/**
 * 日志输出，debug 开启时打印
 */
public class LogUtils {

    /**
     * Off by default, so i and e print nothing until setDebug(true).
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    /**
     * 清除 logs 目录下过期的日志文件：只保留尚待上报的崩溃日志
     */
    public static void clearExpired() {
        Context context = CommonMananger.getInstance().getContext();
        // Without a context, or when external storage is unavailable, dir is null and the method
        // returns quietly.
        File dir = context == null ? null : context.getExternalFilesDir("logs");
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Only the file whose absolute path equals the saved crash path survives; with no saved
        // path every plain file is deleted, and subfolders stay since isFile is false for them.
        String keepPath = SharedDataUtil.getCrashFilePath(context);
        for (File file : files) {
            if (file.isFile() && !file.getAbsolutePath().equals(keepPath)) {
                file.delete();
            }
        }
    }
}
