package com.m3839.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.robolectric.shadows.ShadowActivity;

/**
 * The HYKB app (com.xmcy.hykb) on the device, as the login tests see it: installed, asked for a user
 * and answering; and the user a former login left on the device.
 */
public final class HykbApp {

    private HykbApp() {
    }

    /** Installs the HYKB app at the lowest version the SDK hands login and real-name pages to (237). */
    public static void install(Activity activity) {
        PackageInfo info = new PackageInfo();
        // Installed under the package name that answers() checks the login request against.
        info.packageName = "com.xmcy.hykb";
        info.setLongVersionCode(237);
        shadowOf(activity.getPackageManager()).installPackage(info);
        // a device's packages are signed: AuthFragment hands the game's signature to the app
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
    }

    /** The app's answer for a logged-in user: uid, token "tk-" + uid, type 1 and nick. */
    public static Intent account(String uid, String nick) {
        return new Intent().putExtra("user_info_sdk_id", uid).putExtra("user_info_sdk_token", "tk-" + uid)
                .putExtra("user_info_sdk_type", "1").putExtra("user_info_sdk_nick", nick);
    }

    /** The HYKB app was asked for a user (AuthFragment's request); it answers as Android delivers a result. */
    public static void answers(Activity activity, String gameId, int resultCode, Intent data) {
        // Polled because the request is started from asynchronous work.
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Checks the target package and that the game id travels as app_id.
        assertEquals("com.xmcy.hykb", asked.intent.getComponent().getPackageName());
        assertEquals(gameId, asked.intent.getStringExtra("app_id"));
        shadowOf(activity).receiveResult(asked.intent, resultCode, data);
        ConditionUtils.lastClickTime = 0; // the player's next tap comes after the double-tap guard
    }

    /** A user logged in age seconds ago, stored as a login leaves it (token "tk-" + uid, nick "Cached"). */
    public static void storeUser(String uid, long age) {
        // User type "1", the same type account() answers with.
        SharedDataUtil.setUserState(uid, "1", "tk-" + uid);
        SharedDataUtil.setUserNick("Cached");
        // Seconds since the epoch, age seconds before now.
        SharedDataUtil.setLoginFirstTime(System.currentTimeMillis() / 1000 - age);
    }
}
