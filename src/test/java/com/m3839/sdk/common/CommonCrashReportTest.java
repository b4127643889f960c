/*
 * Checks the crash path from start to finish. HykbLogin.init installs a default uncaught-exception
 * handler. That handler writes each throwable to a crash file and then passes it on to the handler
 * that was installed before. The next init uploads that file to the sdkLog endpoint and empties
 * the stored path. The test also checks that LogReportHelper holds back a second report of the
 * same action inside its cooling time, while a report of a different action still goes out.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.Await;
import com.m3839.sdk.common.helper.LogReportHelper;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import hykbstub.HykbServer;

@RunWith(RobolectricTestRunner.class)
public class CommonCrashReportTest {
    /**
     * Each test gets its own server instance, and tearDown stops it.
     */
    private final HykbServer server = HykbServer.start();

    @After
    public void tearDown() {
        // Resets the JVM-wide default handler so the handler that init installed does not catch
        // exceptions thrown by later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.stop();
    }

    @Test
    public void initCapturesCrashesAndTheNextInitReportsThemOnceWithinTheCooling() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity.getApplicationContext();
        final Throwable[] forwarded = new Throwable[1];
        // Installed before init so the crash handler finds it as the previous handler and passes
        // throwables on to it; forwarded[0] records what arrives.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded[0] = e);
        // Clears the singleton so this init creates the handler again and chains it to the lambda
        // above, not to a handler left by an earlier run.
        CrashHandler.instance = null;
        HykbLogin.init(activity, "g7", 0, null);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A stored user, so the crash report sent later carries userId u9.
        SharedDataUtil.setUserState("u9", "hykb", "tk");

        // A throwable with no message must still produce the crash file.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException());
        assertTrue(new File(SharedDataUtil.getCrashFilePath(context)).exists()); // saved without a message too
        Throwable boom = new IllegalStateException("boom", new RuntimeException("inner cause"));
        handler.uncaughtException(Thread.currentThread(), boom);
        assertTrue(forwarded[0] == boom);
        File file = new File(SharedDataUtil.getCrashFilePath(context));
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("boom") && text.contains("inner cause"));
        // The crash file is kept in a folder named logs.
        assertEquals("logs", file.getParentFile().getName());

        // This second init finds the saved crash file, reports it and empties the stored path,
        // which is the condition the next line waits for.
        HykbLogin.init(activity, "g7", 0, null);
        Await.until(() -> SharedDataUtil.getCrashFilePath(context).isEmpty());
        HykbServer.Request report = server.requests("sdkLog/").get(0);
        assertTrue(report.param("errorMsg").contains("boom"));
        // The report joins the game id given to init, the user id from setUserState and the crash
        // action.
        assertEquals("g7 u9 奔溃日志上报", report.param("gameId") + " " + report.param("userId") + " " + report.param("action"));

        // the same action within 3 s is held back, another action goes out
        Map<String, Object> again = new HashMap<>();
        again.put(LogReportHelper.ACTION, "奔溃日志上报");
        LogReportHelper.reportLog(again, null, null);
        // System.nanoTime makes this action unique, so no earlier cooling entry can hold it back.
        final String otherAction = "other-" + System.nanoTime();
        Map<String, Object> other = new HashMap<>();
        other.put(LogReportHelper.ACTION, otherAction);
        LogReportHelper.reportLog(other, null, null);
        Await.until(() -> server.requests("sdkLog/").toString().contains(otherAction));
        // Only two requests reached the server, the crash report and the other action, because the
        // repeated crash action was held back.
        assertEquals(2, server.requests("sdkLog/").size());
    }
}
