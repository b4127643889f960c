/*
 * Runs the HykbLogin entry points the way a game calls them. HykbServer answers the SDK's HTTP
 * requests, and HykbApp answers the login activity results. Every listener appends a short string
 * to events, and the tests wait for those strings, so the order of calls and codes such as 1102,
 * 2002, 2003 and 2005 read as plain entries. setUp resets the singletons, the cache, the click
 * time and the report cooling that carry state from one test to the next. The helpers init,
 * initAgain, adult, await and texts keep each flow short.
 */
package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.m3839.sdk.Await;
import com.m3839.sdk.HykbApp;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.helper.LogReportHelper;
import com.m3839.sdk.common.js.JsInterface;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hykbstub.HykbServer;

/** HYKB init and login, each job driven from HykbLogin as a game calls it, against the HykbServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HykbLoginTest {

    /**
     * The game id passed to every init, and checked against what the server receives.
     */
    private static final String GAME = "1001";

    private HykbServer server;
    private Activity activity;
    /**
     * Listener output in the order it arrives; tests compare its toString or wait for a single
     * entry.
     */
    private final List<String> events = new ArrayList<>();

    private final HykbInitListener initListener = new HykbInitListener() {
        @Override
        public void onInitSuccess(HykbUser user) {
            // A null user means init ended without any stored login.
            events.add("init:" + (user == null ? null : user.getUserId()));
        }

        @Override
        public void onSwitchUser(boolean finish, int code, HykbUser user) {
            events.add("switch:" + finish + "," + code + "," + (user == null ? null : user.getUserId()));
        }

        @Override
        public void onInitError(int code, String msg) {
            events.add("error:" + code);
        }
    };

    private final HykbLoginListener loginListener = (success, code, user) ->
            events.add("login:" + success + "," + code + "," + (user == null ? null : user.getUserId()));

    private final HykbUserListener userListener = new HykbUserListener() {
        @Override
        public void onLoginSucceed(HykbUser user) {
            events.add("user:" + user.getUserId());
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            events.add("failed:" + code);
        }

        @Override
        public void onSwitchUser(HykbUser user) {
            events.add("switched:" + user.getUserId());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HykbServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        // Clears the stored user, the SDK state, the user listener, the init flag, the cached
        // dialogs and the click time, all of which live in statics or singletons.
        SharedDataUtil.clearCache();
        HykbLogin.releaseSDK();
        HykbLogin.setUserListener(null);
        CommonMananger.getInstance().setInitOk(false);
        LoginManager.getInstance().authorizeDialog = null;
        LoginManager.getInstance().loginLimitDialog = null;
        // Zero makes the next call guarded by the click time count as a fresh click.
        ConditionUtils.lastClickTime = 0;
        // reports of one action are held back for 3 s; each test starts with none sent
        Field cooling = LogReportHelper.class.getDeclaredField("lastTimeMap");
        // setAccessible allows reading the field whatever its access modifier.
        cooling.setAccessible(true);
        ((Map<?, ?>) cooling.get(null)).clear();
    }

    @After
    public void tearDown() {
        HykbLogin.releaseSDK();
        server.stop();
    }

    @Test
    public void initStoresGameDataAndAnswersBothListeners() {
        // Game data and network-bad texts that init is expected to copy into CommonMananger.
        server.setGame("Star Game", "http://127.0.0.1/icon.png", 7, 1).setNetworkBad("Network down", "Try later");
        assertFalse(HykbLogin.isInitOk());

        HykbLogin.initSdk(activity, GAME, 1, initListener);
        await("init:null");
        assertTrue(HykbLogin.isInitOk());
        CommonMananger common = CommonMananger.getInstance();
        assertEquals("Star Game", common.getGameName());
        assertEquals("http://127.0.0.1/icon.png", common.getGameIcon());
        assertEquals(1, common.getElection());
        assertEquals("Network down", common.getNetworkBadContent());
        assertEquals("Try later", common.getNetworkBadTips());
        assertEquals(GAME, server.requests("game/init").get(0).param("gameId"));

        // Clears the init flag so the v2 init sends game/init again, which the count of two below
        // confirms.
        common.setInitOk(false);
        HykbLogin.init(activity, GAME, 1, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                events.add("v2:ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                events.add("v2:" + code);
            }
        });
        await("v2:ok");
        assertEquals(2, server.requests("game/init").size());
    }

    @Test
    public void maintenanceReports1102AndNetworkErrorExitReports2005() {
        server.setMaintenance("Down for upgrade");
        HykbLogin.initSdk(activity, GAME, 1, initListener);
        // Maintenance shows a dialog instead of answering the listener; the 1102 error arrives
        // only after its button is pressed.
        AbstractDialog maintenance = Await.dialog(activity, "MaintenanceDialog");
        assertTrue(texts(maintenance.view).contains("Down for upgrade"));
        assertFalse(HykbLogin.isInitOk());
        maintenance.confirmTxt.performClick();
        assertEquals("[error:1102]", events.toString());

        events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With maintenance off and game/init answering 500, the listener first gets the HTTP
        // status, then 2005 when the user exits from the network dialog.
        server.setMaintenance(null).setHttpStatus("game/init", 500);
        // Resets the click time so this second init, coming right after the first, goes through.
        ConditionUtils.lastClickTime = 0;
        HykbLogin.initSdk(activity, GAME, 1, initListener);
        AbstractDialog networkBad = Await.dialog(activity, "LoginNetworkBadDialog");
        networkBad.confirmTxt.performClick();
        assertEquals("[error:500, error:2005]", events.toString());
    }

    @Test
    public void loginThroughHykbAppStoresUserAndFailsWithAppCodes() {
        // With the app installed, login goes through its activity result instead of the web dialog
        // used in loginThroughWebDialogWhenAppIsMissing.
        HykbApp.install(activity);
        init();
        adult("u1");

        HykbLogin.login(activity, loginListener);
        // Result code 100 with an account is the app's success answer.
        HykbApp.answers(activity, GAME, 100, HykbApp.account("u1", "Nick One"));
        await("login:true,100,u1");
        HykbUser user = HykbLogin.getUser();
        assertEquals("u1", user.getUserId());
        assertEquals("Nick One", user.getNick());
        assertEquals("1", user.getType());
        assertEquals(server.user("u1").accessToken, user.getAccessToken());
        assertTrue(user.getAccessToken() != null);
        // The stored state has the form userId|type|token, here u1|1|tk-u1.
        assertEquals("u1|1|tk-u1", SharedDataUtil.getUserState());
        assertEquals("u1", server.requests("user/grant").get(0).uid());
        // The access token is fetched from devsdk.php with a=getAccessToken.
        assertEquals("getAccessToken", server.requests("kuaibao/android/devsdk.php").get(0).param("a"));

        HykbLogin.login(activity, loginListener);
        // Code 2002 from the app reaches the login listener unchanged, and no user is set.
        HykbApp.answers(activity, GAME, 2002, new Intent().putExtra("user_info_sdk_failmsg", "refused"));
        await("login:false,2002,null");

        HykbLogin.login(activity, loginListener);
        // A cancelled activity maps to 2003.
        HykbApp.answers(activity, GAME, Activity.RESULT_CANCELED, null);
        await("login:false,2003,null");
    }

    @Test
    public void loginThroughWebDialogWhenAppIsMissing() {
        init();
        adult("w1");
        HykbLogin.setUserListener(userListener);

        HykbLogin.login(activity);
        LoginWebDialog dialog = Await.dialog(activity, "LoginWebDialog");
        // The login page URL is built on the server's port.
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:" + server.port() + "/h5/sdk/login.php?"));
        // an HTTPS login page loads no plain-HTTP resources
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, dialog.webView.getSettings().getMixedContentMode());
        ((JsInterface) shadowOf(dialog.webView).getJavascriptInterface("HykbJsInterface")).onLoginClose();
        await("failed:2003");

        ConditionUtils.lastClickTime = 0;
        HykbLogin.login(activity);
        // The second login needs the click time reset first; the page then calls back with the
        // user JSON and code 100.
        dialog = Await.dialog(activity, "LoginWebDialog");
        ((JsInterface) shadowOf(dialog.webView).getJavascriptInterface("HykbJsInterface")).onLoginCallback(
                "{\"userId\":\"w1\",\"nick\":\"Web\",\"token\":\"tk-w1\",\"loginType\":\"2\"}", 100, "");
        await("user:w1");
        assertEquals("Web", HykbLogin.getUser().getNick());
        // The stored access token is the one the server holds for w1, not the token field sent by
        // the page.
        assertEquals(server.user("w1").accessToken, HykbLogin.getUser().getAccessToken());
    }

    @Test
    public void grantLimitDialogSwitchesAccountOrExits() {
        HykbApp.install(activity);
        init();
        // The grant for u2 answers 2002 with a limit message, and that message appears in
        // LoginTipDialog.
        server.user("u2").grantCode = 2002;
        server.user("u2").grantContent = "Account u2 is limited";
        adult("u3");

        HykbLogin.login(activity, loginListener);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("u2", "Two"));
        LoginTipDialog tip = Await.dialog(activity, "LoginTipDialog");
        assertTrue(texts(tip.view).contains("Account u2 is limited"));
        // Confirm starts another app login, and the account answered there completes the switch
        // with finish set to true.
        tip.confirmTxt.performClick();
        HykbApp.answers(activity, GAME, 100, HykbApp.account("u3", "Three"));
        await("switch:true,100,u3");

        // 2003: the HYKB server no longer knows the token the app handed over
        server.user("u4").token = "newer";
        HykbLogin.login(activity, loginListener);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("u4", "Four"));
        tip = Await.dialog(activity, "LoginTipDialog");
        // Cancel on the tip dialog exits: the init listener gets 2005 and the stored user is
        // cleared.
        tip.cancelTxt.performClick();
        await("error:2005");
        assertEquals("", SharedDataUtil.getUserState());
    }

    @Test
    public void storedUserLogsInAtInitUntilExpiredOrRefused() {
        adult("c1");
        // 86400 is one day in seconds; with it the stored user logs in during init, while with
        // eight days it is dropped without a grant request, as the count of one shows.
        HykbApp.storeUser("c1", 86400);
        HykbLogin.initSdk(activity, GAME, 1, initListener);
        await("init:c1");
        assertEquals(server.user("c1").accessToken, HykbLogin.getUser().getAccessToken());
        // No activity was started, so the stored login needed no round trip through the app.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        HykbApp.storeUser("c1", 8 * 86400);
        initAgain();
        await("init:null");
        assertEquals("", SharedDataUtil.getUserState());
        assertEquals(1, server.requests("user/grant").size());

        // A grant refused with 1004 still makes the second grant request, and the stored user is
        // then cleared.
        server.user("c1").grantCode = 1004;
        HykbApp.storeUser("c1", 86400);
        initAgain();
        await("init:null");
        assertEquals(2, server.requests("user/grant").size());
        assertEquals("", SharedDataUtil.getUserState());
    }

    @Test
    public void switchAccountLogoutReleaseAndUserListener() {
        HykbApp.install(activity);
        init();
        adult("a");
        adult("b");
        adult("c");
        HykbLogin.setUserListener(userListener);

        HykbLogin.login(activity);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("a", "A"));
        await("user:a");

        // switchAccount without a listener reports through onSwitchUser; with a listener, the
        // login listener gets the result instead.
        HykbLogin.switchAccount(activity);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("b", "B"));
        await("switched:b");

        HykbLogin.switchAccount(activity, loginListener);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("c", "C"));
        await("login:true,100,c");
        assertEquals("c", HykbLogin.getUser().getUserId());

        // logout clears the user and the stored state at once, without any waiting.
        HykbLogin.logout(activity);
        assertNull(HykbLogin.getUser());
        assertEquals("", SharedDataUtil.getUserState());

        HykbLogin.login(activity);
        HykbApp.answers(activity, GAME, Activity.RESULT_CANCELED, null);
        await("failed:2003");

        // releaseSDK drops both the init listener and the user.
        HykbLogin.releaseSDK();
        assertNull(HykbLogin.getInitListener());
        assertNull(HykbLogin.getUser());
    }

    @Test
    public void authFailureAndFailedUserCheckAreReported() {
        HykbApp.install(activity);
        init();
        HykbLogin.login(activity, loginListener);
        HykbApp.answers(activity, GAME, 2002, new Intent().putExtra("user_info_sdk_failmsg", "app refused"));
        await("login:false,2002,null");
        // The report is sent asynchronously, so the test waits until the server has it.
        Await.until(() -> server.requests("sdkLog/").size() == 1);
        HykbServer.Request auth = server.requests("sdkLog/").get(0);
        assertEquals("快爆app授权失败", auth.param("action"));
        assertEquals("2002", auth.param("errorCode"));
        assertEquals("app refused", auth.param("errorMsg"));
        assertEquals(GAME, auth.param("gameId"));

        // A grant answering 1005 fails the login, and the report of the user check carries that
        // code and the request URL.
        server.user("f1").grantCode = 1005;
        HykbLogin.login(activity, loginListener);
        HykbApp.answers(activity, GAME, 100, HykbApp.account("f1", "F"));
        await("login:false,1005,null");
        Await.until(() -> server.requests("sdkLog/").size() == 2);
        HykbServer.Request check = server.requests("sdkLog/").get(1);
        assertEquals("用户校验", check.param("action"));
        assertEquals("1005", check.param("errorCode"));
        assertTrue(check.param("requestUrl").startsWith("http://127.0.0.1:" + server.port() + "/sdk"));
    }

    /**
     * Runs a successful init and empties events, so each test's assertions see only what happens
     * afterwards.
     */
    private void init() {
        HykbLogin.initSdk(activity, GAME, 1, initListener);
        await("init:null");
        events.clear();
    }

    /**
     * Unlike init, this does not wait; the caller waits for the result it expects.
     */
    private void initAgain() {
        CommonMananger.getInstance().setInitOk(false);
        events.clear();
        HykbLogin.initSdk(activity, GAME, 1, initListener);
    }

    private void adult(String uid) {
        server.user(uid).adult = true;
    }

    private void await(String event) {
        Await.until(() -> events.contains(event));
    }

    /**
     * Collects the text of every TextView in the tree, depth first, so dialog content can be
     * checked without knowing view ids.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
