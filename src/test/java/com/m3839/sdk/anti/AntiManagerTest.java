/*
 * Each test logs a user in through HykbLogin.initSdk against HykbServer. It then advances the main
 * looper in simulated seconds and checks what followed: the heartbeat requests the server received
 * and their duration parameters, the AntiDialog on screen, the timers' running flags and the
 * events the game's listeners recorded. Fields on the server's user (adult, allowance, interval,
 * countdown, beforeStart) choose which anti path the answers take. Every test releases the SDK and
 * stops the server afterwards.
 */
package com.m3839.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.m3839.sdk.Await;
import com.m3839.sdk.HykbApp;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.login.LoginWebDialog;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hykbstub.HykbServer;

/** The anti-addiction jobs, each after a login through HykbLogin against the HYKB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AntiManagerTest {

    private HykbServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    /** What the game hears through HykbInitListener and HykbAntiListener. */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = HykbServer.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Anti callbacks are recorded as "anti <code>", next to the init events, so tests can tell
        // which listener heard an exit code.
        HykbLogin.setAntiListener((code, msg) -> events.add("anti " + code));
    }

    @After
    public void tearDown() {
        HykbLogin.releaseSDK();
        HykbLogin.setAntiListener(null);
        server.stop();
    }

    /** Logs uid in with its cached token (initSdk -> user/grant); the anti manager then starts. */
    private void login(String uid) {
        // Resetting initOk makes initSdk run the whole init again. The stored user, with token
        // "tok-" + uid and a first login 60 s ago, is then logged in from cache.
        Context app = RuntimeEnvironment.getApplication();
        CommonMananger.getInstance().setContext(app);
        CommonMananger.getInstance().setInitOk(false);
        SharedDataUtil.setUserState(uid, "1", "tok-" + uid);
        SharedDataUtil.setLoginFirstTime(System.currentTimeMillis() / 1000 - 60);
        HykbLogin.initSdk(activity, "1234", 0, new HykbInitListener() {
            @Override
            public void onInitSuccess(HykbUser user) {
                events.add(user == null ? "no user" : "user " + user.getUserId());
            }

            @Override
            public void onSwitchUser(boolean finish, int code, HykbUser user) {
            }

            @Override
            public void onInitError(int code, String msg) {
                events.add("init " + code);
            }
        });
        Await.until(() -> events.contains("user " + uid));
    }

    private List<HykbServer.Request> heartbeats() {
        return server.requests("hykb/heartbeat");
    }

    /** Waits until the n-th heartbeat has reached the server and its answer (a new token) is handled. */
    private void beats(int n) {
        // The wait lasts until the n-th request arrives and the presenter's token differs from the
        // one that request sent, meaning its answer was handled. The exact-count assert then fails
        // on any extra beat.
        Await.until(() -> heartbeats().size() >= n && !String.valueOf(anti().presenter.token)
                .equals(heartbeats().get(n - 1).param("token")));
        assertEquals(n, heartbeats().size());
    }

    private List<String> durations() {
        List<String> list = new ArrayList<>();
        for (HykbServer.Request r : heartbeats()) {
            list.add(r.param("duration"));
        }
        return list;
    }

    private static AntiManager anti() {
        return LoginManager.getInstance().antiManager;
    }

    private AntiDialog dialog() {
        AntiDialog dialog = (AntiDialog) activity.getFragmentManager().findFragmentByTag("AntiDialog");
        // Null unless the AntiDialog fragment exists and is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void idle(int seconds) {
        // Moves the simulated clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(android.view.View view) {
        // Clearing lastClickTime keeps the double-tap guard from swallowing the click.
        ConditionUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adultPlaysFreely() {
        server.user("a1").adult = true;
        login("a1");
        beats(1);
        idle(120);
        assertEquals(1, heartbeats().size());
        assertNull(dialog());
        assertFalse(HeartbeatManager.getInstance().running);
        assertFalse(CountdownManager.getInstance().running);
    }

    @Test
    public void minorHeartbeatsUntilAllowanceSpentThenBanDialog() {
        HykbServer.User user = server.user("m1");
        user.allowance = 6;
        user.interval = 2;
        server.setBanContent("No more play today");
        login("m1");
        beats(1);
        assertTrue(HeartbeatManager.getInstance().running);
        idle(2);
        beats(2);
        idle(2);
        beats(3);
        assertNull(dialog());
        idle(2);
        beats(4);
        assertEquals(java.util.Arrays.asList("0", "2", "2", "2"), durations());
        assertEquals(6, user.played);
        assertFalse(HeartbeatManager.getInstance().running);

        AntiDialog dialog = dialog();
        assertEquals("No more play today", dialog.publicPolicyText.getText().toString());
        assertEquals("Play time is limited for minors.", dialog.warmTipText.getText().toString());
        assertEquals("Details", dialog.detailText.getText().toString());
        assertEquals("Exit game", dialog.confirmTxt.getText().toString());
        assertEquals("Switch account", dialog.switchAccountText.getText().toString());
        idle(120);
        assertEquals(4, heartbeats().size());
    }

    @Test
    public void remoteCountdownConfigsAreMatchedThenBan() {
        HykbServer.User user = server.user("c1");
        user.allowance = 10;
        user.interval = 4;
        user.countdown = new int[]{5};
        server.setBanContent("Time is up");
        login("c1");
        beats(1);
        idle(4);
        beats(2);
        assertNull(dialog());
        idle(1);
        Await.until(() -> dialog() != null);
        assertEquals("5 seconds left", dialog().publicPolicyText.getText().toString());
        idle(3);
        beats(3);
        idle(2);
        beats(4);
        assertEquals(java.util.Arrays.asList("0", "4", "4", "2"), durations());
        assertEquals("Time is up", dialog().publicPolicyText.getText().toString());
    }

    @Test
    public void beforeStartCountdownShowsInTipThenChecksAgain() {
        HykbServer.User user = server.user("b1");
        user.beforeStart = 3;
        login("b1");
        beats(1);
        Await.until(() -> dialog() != null);
        assertEquals("Play opens in 0:3", dialog().publicPolicyTipText.getText().toString());
        idle(1);
        assertEquals("Play opens in 0:2", dialog().publicPolicyTipText.getText().toString());
        assertEquals(1, heartbeats().size());
        user.beforeStart = 0;
        idle(2);
        beats(2);
        Await.until(() -> dialog() == null);
        assertTrue(HeartbeatManager.getInstance().running);
    }

    /** A minor whose allowance is spent: the ban dialog. */
    private AntiDialog banned(String uid) {
        // Allowance 0 makes the first answer a ban.
        server.user(uid).allowance = 0;
        login(uid);
        beats(1);
        Await.until(() -> dialog() != null);
        return dialog();
    }

    @Test
    public void switchRowStartsLoginAndExitGameReports2005() {
        AntiDialog dialog = banned("e1");
        click(dialog.switchAccountLayout);
        assertTrue(Await.dialog(activity, "LoginWebDialog") instanceof LoginWebDialog);

        click(dialog.confirmTxt);
        assertTrue(events.toString(), events.contains("init 2005"));
        assertTrue(events.toString(), events.contains("anti 2005"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idCardExitPopupAndSecondaryInfo() {
        // The ban dialog gets an exit_popup and a wssfxx button plus a secondary text. A browser
        // is registered so the download URL resolves to an activity.
        server.setBanButtons("exit_popup", "wssfxx").setBanSecondary("Rest well");
        String download = URLHelper.getHelper().downloadHykbApp();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(download)), browser);
        AntiDialog dialog = banned("w1");

        // wssfxx without the HYKB app: its download page
        click(dialog.confirmTxt);
        assertEquals(download, shadowOf(activity).getNextStartedActivity().getDataString());

        // with the HYKB app: its id-card page; a verified card makes a new check
        HykbApp.install(activity);
        click(dialog.confirmTxt);
        Intent idCard = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xmcy.hykb.app.ui.idcard.IdCardActivity", idCard.getComponent().getClassName());
        assertEquals("w1", idCard.getStringExtra("uid"));
        // status false makes no new check; only status true brings the second beat.
        dialog.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("status", false));
        assertEquals(1, heartbeats().size());
        dialog.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("status", true));
        beats(2);

        // exit_popup: the type-2 info, then 2008
        click(dialog().cancelTxt);
        // Waiting for a dialog different from the old one ensures the secondary has replaced it;
        // 2008 is reported only after its confirm.
        Await.until(() -> dialog() != null && dialog() != dialog);
        assertEquals("Rest well", dialog().publicPolicyText.getText().toString());
        assertFalse(events.toString(), events.contains("anti 2008"));
        click(dialog().confirmTxt);
        assertTrue(events.toString(), events.contains("init 2008"));
        assertTrue(events.toString(), events.contains("anti 2008"));
        Await.until(() -> dialog() == null);
    }

    @Test
    public void backgroundPausesHeartbeatLogoutAndReleaseStopIt() {
        server.user("p1").interval = 2;
        login("p1");
        beats(1);
        idle(2);
        beats(2);

        // The process list reports the app as cached before the activity stops, and as foreground
        // before it restarts.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.pkgList = new String[]{activity.getPackageName()};
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        idle(1);
        assertStopped();

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.restart().resume();
        beats(3);
        assertEquals(java.util.Arrays.asList("0", "2", "2"), durations());

        // back within a second: the heartbeat still counts one second a second
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int second = HeartbeatManager.getInstance().currentSecond;
        idle(1);
        assertEquals(second + 1, HeartbeatManager.getInstance().currentSecond);
        beats(4);

        HykbLogin.logout(activity);
        assertStopped();
        server.user("p2").interval = 2;
        login("p2");
        beats(5);
        HykbLogin.releaseSDK();
        assertStopped();
        assertEquals(5, heartbeats().size());
    }

    private static void assertStopped() {
        // Stopped means the second counter stays put through 30 simulated seconds.
        int second = HeartbeatManager.getInstance().currentSecond;
        idle(30);
        assertEquals(second, HeartbeatManager.getInstance().currentSecond);
    }

    private List<HykbServer.Request> userChecks() {
        List<HykbServer.Request> list = new ArrayList<>();
        // The user status checks, i.e. devsdk.php calls other than getAccessToken.
        for (HykbServer.Request r : server.requests("kuaibao/android/devsdk.php")) {
            if (!"getAccessToken".equals(r.param("a"))) {
                list.add(r);
            }
        }
        return list;
    }

    @Test
    public void userStatusCheckFollowsEjection() {
        server.setGame("Game", "", 7, 1);
        server.user("s1").alive = false;
        server.user("s1").adult = server.user("s2").adult = server.user("s3").adult = true;
        login("s1");
        Await.until(() -> SharedDataUtil.getUserState().isEmpty());
        assertEquals("s1", userChecks().get(0).param("uid"));
        assertEquals("tok-s1", userChecks().get(0).param("user_token"));
        assertNull(HykbLogin.getUser());

        server.user("s2").checkCode = 2002;
        login("s2");
        Await.until(() -> events.contains("init 2005"));

        server.setGame("Game", "", 7, 0);
        login("s3");
        beats(3);
        assertEquals(2, userChecks().size());
    }

    @Test
    public void failedHeartbeatShowsNetworkBadAndErrorsAreReported() throws InterruptedException {
        server.user("f1").interval = 2;
        login("f1");
        beats(1);

        // an answer without a user: 401, reported
        SharedDataUtil.clearCache();
        idle(2);
        Await.until(() -> heartbeats().size() == 2 && !server.requests("sdkLog/").isEmpty());
        assertEquals("401", server.requests("sdkLog/").get(0).param("errorCode"));
        assertEquals("anti", server.requests("sdkLog/").get(0).param("bizType"));

        // a failed heartbeat: the network-bad dialog, reported (after the reports' 3 s cooling time);
        // its button exits with 2005
        Thread.sleep(3100);
        SharedDataUtil.setUserState("f1", "1", "tok-f1");
        server.setHttpStatus("hykb/heartbeat", 500);
        idle(4);
        Await.until(() -> anti().networkBadDialog != null && anti().networkBadDialog.isShowing());
        Await.until(() -> server.requests("sdkLog/").size() == 2);
        assertEquals("500", server.requests("sdkLog/").get(1).param("errorCode"));
        click(anti().networkBadDialog.confirmTxt);
        assertTrue(events.toString(), events.contains("init 2005"));
        assertTrue(activity.isFinishing());
    }
}
