/*
 * Drives UnionFcmSDK.init and the older initSDK on a Robolectric Activity and records each
 * callback as one string in events, so a whole login flow is checked by comparing
 * events.toString() with an expected list. Each test first sets the HykbServer's policy text,
 * users and result codes and the HykbApp's install and stored user. It then waits through Await
 * for a dialog, found by its fragment tag, or for an event, and clicks dialog buttons to move the
 * flow on. setUp clears the singletons and cached state so no test sees a dialog, login or init
 * flag left by another, and tearDown releases the login SDK and stops the server.
 */
package com.m3839.sdk.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.m3839.sdk.Await;
import com.m3839.sdk.HykbApp;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import hykbstub.HykbServer;

/** UnionFcmSDK's jobs, each driven as the game calls it (UnionFcm.initPlantform), against the HykbServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnionFcmSDKTest {

    /**
     * Game id given to every UnionFcmParam built by param(), and checked against the gameId the
     * loginSwitch request carried.
     */
    private static final String GAME = "2001";
    /**
     * Fragment tag the policy dialog is found under; a null lookup by this tag is how the tests
     * prove the policy was skipped.
     */
    private static final String POLICY_TAG = "com.fcm.sdk:login.policy";

    private HykbServer server;
    private Activity activity;
    /**
     * Callback results in arrival order; tests clear it between phases so each phase asserts only
     * its own events.
     */
    private final List<String> events = new ArrayList<>();

    private final UnionV2FcmListener callback = new UnionV2FcmListener() {
        @Override
        public void onSucceed(UnionFcmUser user) {
            // Joins id, nick, type and access token so one assertion checks all four, e.g.
            // "ok:p1,Nick One,1,<p1's token>".
            events.add("ok:" + user.getUserId() + "," + user.getNick() + "," + user.getType()
                    + "," + user.getAccessToken());
        }

        @Override
        public void onFailed(int code, String msg) {
            // Only the code is kept and the message is dropped, so failures are asserted as e.g.
            // "failed:2005".
            events.add("failed:" + code);
        }
    };

    @Before
    public void setUp() {
        server = HykbServer.start();
        newActivity();
        // Points the shared manager at the fresh activity's application context before the cached
        // data below is cleared.
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        SharedDataUtil.clearCache();
        HykbLogin.releaseSDK();
        // The init flag outlives a test, so it is cleared here for each test to start
        // uninitialised.
        CommonMananger.getInstance().setInitOk(false);
        LoginManager.getInstance().authorizeDialog = null;
        FcmManager.InstanceHolder.INSTANCE.policyDialog = null;
        FcmManager.InstanceHolder.INSTANCE.networkBadDialog = null;
        // Resets the stored last click time to zero so the button clicks this test makes are not
        // measured against a time left by an earlier test.
        ConditionUtils.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // Debug is static and the deprecated-API test turns it on, so it is turned off here
        // whatever the test did.
        UnionFcmSDK.setDebug(false);
        HykbLogin.releaseSDK();
        server.stop();
    }

    @Test
    public void policyAgreeLogsInAndRefuseExits() {
        // Window 0 here: the policy is shown. With 7, as in the next test, a user stored 86400 s
        // (one day) ago skips it while one stored 8 × 86400 s ago gets it.
        server.setPolicy("Read our policy", 0);
        HykbApp.install(activity);
        adult("p1");

        UnionFcmSDK.init(activity, param(), callback);
        DialogFragment policy = Await.dialog(activity, POLICY_TAG);
        assertEquals("Read our policy", text(policy, R.id.tv_content));
        // The loginSwitch request is made before the policy dialog, and nothing reaches the game
        // until the player answers it.
        assertEquals(GAME, server.requests("game/init/loginSwitch").get(0).param("gameId"));
        assertTrue(events.isEmpty());

        policy.getView().findViewById(R.id.tv_confirm).performClick();
        // Login answers with result 100 and the account, which the callback reports as user type 1
        // with the server's token.
        HykbApp.answers(activity, GAME, 100, HykbApp.account("p1", "Nick One"));
        Await.until(() -> !events.isEmpty());
        assertEquals("[ok:p1,Nick One,1," + server.user("p1").accessToken + "]", events.toString());
        // One game/init request only, for the whole policy and login flow.
        assertEquals(1, server.requests("game/init").size());
        // Runs the queued dismissal so isAdded reflects that the policy dialog was closed after
        // login.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isAdded());

        events.clear();
        // A new activity for the second init, since the exit path is expected to finish the one it
        // runs on.
        newActivity();
        UnionFcmSDK.init(activity, param(), callback);
        Await.dialog(activity, POLICY_TAG).getView().findViewById(R.id.tv_exit_game).performClick();
        // Exiting from the policy reaches the game as 2005 and also finishes the activity.
        assertEquals("[failed:2005]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserSkipsPolicyUntilRealNameStatus3OrWindowEnds() {
        server.setPolicy("Policy", 7);
        adult("r1");
        server.user("r1").idcardStatus = 3;
        // Stored one day ago, inside the window of 7, so the first init logs in without the
        // policy.
        HykbApp.storeUser("r1", 86400);

        UnionFcmSDK.init(activity, param(), callback);
        Await.until(() -> !events.isEmpty());
        // The nick is "Cached", from the stored user rather than the login answer.
        assertEquals("[ok:r1,Cached,1," + server.user("r1").accessToken + "]", events.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag(POLICY_TAG));
        // the anti-addiction heartbeat stores the user's real-name status
        Await.until(() -> SharedDataUtil.getRealNameStatus(activity, "r1") == 3);

        events.clear();
        newActivity();
        UnionFcmSDK.init(activity, param(), callback);
        Await.dialog(activity, POLICY_TAG);
        // The second init shows the policy again now that real-name status 3 is stored, and makes
        // no further user/grant request: the one counted is the first run's.
        assertEquals(1, server.requests("user/grant").size());

        newActivity();
        // 8 × 86400 s is past the window of 7, so the policy shows even though this user's status
        // was never stored.
        HykbApp.storeUser("r2", 8 * 86400);
        UnionFcmSDK.init(activity, param(), callback);
        Await.dialog(activity, POLICY_TAG);
        // The stored user state is emptied when the window has ended, and still only one grant
        // request was made.
        assertEquals("", SharedDataUtil.getUserState());
        assertEquals(1, server.requests("user/grant").size());
        assertTrue(events.isEmpty());
    }

    @Test
    public void cancelledLoginShowsPolicyAgainOtherFailuresReachGame() {
        server.setPolicy("Policy again", 7);
        HykbApp.install(activity);
        // Grant code 1004 makes the server refuse the stored user.
        server.user("x").grantCode = 1004;
        HykbApp.storeUser("x", 86400);

        // the stored user is refused, so the player logs in afresh without the policy having been shown
        UnionFcmSDK.init(activity, param(), callback);
        // A cancelled login is answered by showing the policy rather than by a callback.
        HykbApp.answers(activity, GAME, Activity.RESULT_CANCELED, null);
        DialogFragment policy = Await.dialog(activity, POLICY_TAG);
        assertEquals("Policy again", text(policy, R.id.tv_content));
        assertTrue(events.isEmpty());

        policy.getView().findViewById(R.id.tv_confirm).performClick();
        // A login failure other than cancel, here 2002 with a message, reaches the game as its own
        // code.
        HykbApp.answers(activity, GAME, 2002, new Intent().putExtra("user_info_sdk_failmsg", "refused"));
        await("failed:2002");
        assertEquals("[failed:2002]", events.toString());
    }

    @Test
    public void maintenanceAfterAgreeingReachesGameAsExit2005() {
        // Maintenance is only shown after the policy is agreed, and the game hears nothing until
        // it is confirmed.
        server.setPolicy("Policy", 0).setMaintenance("Down for upgrade");
        UnionFcmSDK.init(activity, param(), callback);
        Await.dialog(activity, POLICY_TAG).getView().findViewById(R.id.tv_confirm).performClick();
        AbstractDialog maintenance = Await.dialog(activity, "MaintenanceDialog");
        assertTrue(events.isEmpty());
        // Confirming maintenance exits with 2005.
        maintenance.confirmTxt.performClick();
        assertEquals("[failed:2005]", events.toString());
    }

    @Test
    public void loginSwitchFailuresShowConfigErrorOrNetworkBadDialog() {
        // A null param still makes exactly one loginSwitch request, then shows the config error
        // dialog.
        UnionFcmSDK.init(activity, null, callback);
        DialogFragment configError = Await.dialog(activity, "com.fcm.sdk:config.error");
        assertEquals(1, server.requests("game/init/loginSwitch").size());
        assertTrue(events.isEmpty());
        configError.getView().findViewById(R.id.tv_exit_game).performClick();
        assertEquals("[failed:2005]", events.toString());
        assertTrue(activity.isFinishing());

        events.clear();
        newActivity();
        // A 1201 answer to loginSwitch shows the network-bad dialog instead of the policy, and
        // game/init is never requested.
        server.setCode("game/init/loginSwitch", 1201);
        UnionFcmSDK.init(activity, param(), callback);
        AbstractDialog networkBad = Await.dialog(activity, "NetworkBadDialog");
        assertNull(activity.getFragmentManager().findFragmentByTag(POLICY_TAG));
        assertEquals(0, server.requests("game/init").size());
        networkBad.confirmTxt.performClick();
        assertEquals("[failed:2005]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deprecatedInitSdkGivesRawCodesGetUserReleaseAndDebug() {
        server.setPolicy("Policy", 7);
        adult("d1");
        HykbApp.storeUser("d1", 86400);
        UnionFcmSDK.setDebug(true);
        // initSDK's listener gets the raw code and message, e.g. "100:Login Success".
        UnionFcmSDK.initSDK(activity, param(), (code, msg) -> events.add(code + ":" + msg));
        Await.until(() -> events.contains("100:Login Success"));
        assertEquals("d1", UnionFcmSDK.getUser().getUserId());
        assertEquals(server.user("d1").accessToken, UnionFcmSDK.getUser().getAccessToken());
        // With debug on the SDK logs under the HykbPlatform tag.
        assertFalse(ShadowLog.getLogsForTag("HykbPlatform").isEmpty());

        UnionFcmSDK.releaseSDK();
        // releaseSDK drops the logged-in user, so getUser gives null.
        assertNull(UnionFcmSDK.getUser());

        // a refused init reaches the game with the server's own code
        UnionFcmSDK.setDebug(false);
        ShadowLog.reset();
        events.clear();
        newActivity();
        // The first initSDK left the flag set, so it is cleared for this run to request game/init
        // again, which now answers 1201.
        CommonMananger.getInstance().setInitOk(false);
        server.setCode("game/init", 1201);
        UnionFcmSDK.initSDK(activity, param(), (code, msg) -> events.add(code + ":" + msg));
        Await.until(() -> !events.isEmpty());
        assertEquals("[1201:init refused]", events.toString());
        // Debug is off for this run, so nothing is logged under HykbPlatform.
        assertTrue(ShadowLog.getLogsForTag("HykbPlatform").isEmpty());
    }

    private UnionFcmParam param() {
        return new UnionFcmParam.Builder().setGameId(GAME).setOrientation(1).build();
    }

    private void newActivity() {
        // setup() takes the activity through create, start and resume, so dialogs can be added to
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void adult(String uid) {
        server.user(uid).adult = true;
    }

    private void await(String event) {
        Await.until(() -> events.contains(event));
    }

    /**
     * Reads a TextView's text from the dialog's own view by id.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
