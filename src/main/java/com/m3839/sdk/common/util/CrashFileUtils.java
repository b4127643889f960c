/*
 * Writes a crash report to a timestamped file under the app's external logs directory, stores that
 * file's path through SharedDataUtil, and later uploads the file through LogReportHelper. The
 * report holds process and thread details plus the stack traces. saveCrashInfoInFile has to run
 * before reportCrashLog has a path to read. The stored path is cleared only after a successful
 * upload, so after a failed upload the same file is sent again on the next report call.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.m3839.sdk.common.helper.LogReportHelper;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CrashFileUtils {

    /**
     * SimpleDateFormat is not thread-safe, and this shared instance is used by
     * saveCrashInfoInFile. With second precision, two crashes in the same second get the same file
     * name.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Header text of the most recent save, replaced on each call.
     */
    public static String crashInfo;

    /**
     * 将崩溃日志存储到sdcard/Android/data/包名/files/logs/目录下
     */
    public static void saveCrashInfoInFile(Context context, Throwable ex) {
        PrintWriter pw = null;
        crashInfo = "该App信息:" + "\n" +
                "进程号:" + Process.myPid() + "\n" +
                "当前线程号:" + Process.myTid() + "\n" +
                "当前调用该进程的用户号:" + Process.myUid() + "\n" +
                "当前线程ID:" + Thread.currentThread().getId() + "\n" +
                "当前线程名称:" + Thread.currentThread().getName() + "\n" +
                "主线程ID:" + context.getMainLooper().getThread().getId() + "\n" +
                "主线程名称:" + context.getMainLooper().getThread().getName() + "\n" +
                "主线程优先级:" + context.getMainLooper().getThread().getPriority() + "\n\n";
        try {
            // Null when external storage is unavailable; then nothing is written and no path is
            // stored.
            File logDir = context.getExternalFilesDir("logs");
            if (logDir == null) {
                return;
            }
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            String time = dateFormat.format(new Date(System.currentTimeMillis()));
            String fileName = context.getPackageName() + "_" + time + ".txt";
            File crashFile = new File(logDir, fileName);
            if (!crashFile.exists()) {
                if (!crashFile.createNewFile()) {
                    return;
                }
            }
            // The path is saved before writing, so if writing fails later the stored path can
            // still point to an empty or partial file.
            SharedDataUtil.saveCrashFilePath(context, crashFile.getAbsolutePath());
            // FileWriter without append truncates, so a same-second file is overwritten rather
            // than added to.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
            pw.println(crashInfo);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            System.out.println("jdoe 存储完成");
        } catch (Exception e) {
            System.out.println("jdoe e =" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    public static String getCrashLogPath(Context context) {
        // getExternalFilesDir returns the crashLogs directory, and an extra crashLogs segment is
        // appended that nothing here creates.
        File file = context.getExternalFilesDir("crashLogs");
        return file.getAbsolutePath() + File.separator + "crashLogs";
    }

    public static void reportCrashLog(Context context) {
        System.out.println("jdoe reportCrashLog");
        String filePath = SharedDataUtil.getCrashFilePath(context);
        System.out.println("jdoe reportCrashLog filePath = " + filePath);
        // Returns at once when no path is stored, including after a successful upload has cleared
        // it.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // try-with-resources closes the reader. A deleted or unreadable file ends in the
        // IOException branch and leaves the stored path set.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }
            // The whole file goes in errorMsg with a newline after each line; the SDK version
            // field is a fixed string.
            HashMap<String, Object> map = new HashMap<>();
            map.put("errorMsg", content.toString());
            map.put("action", "奔溃日志上报");
            map.put("bizType", "common");
            map.put("sdkVersion", "1.3.2.1");
            LogReportHelper.reportLog(map, null, new OnHttpRequestListener() {
                @Override
                public void onResponseSuccess(String result) {
                    System.out.println("jdoe reportCrashLog onResult");
                    // An empty path makes the next reportCrashLog return without reading anything.
                    SharedDataUtil.saveCrashFilePath(context,"");
                }

                @Override
                public void onResponseError(int errorCode, String errorMessage) {
                    System.out.println("jdoe reportCrashLog code = " + errorCode + ", message = " + errorMessage);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
