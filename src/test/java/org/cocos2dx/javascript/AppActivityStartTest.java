/*
 * Starts AppActivity with the policy text set on the server, checks the ad SDK's init log, and
 * waits for the latest dialog to be showing. It then gathers the visible texts of the activity
 * window and the dialog's window and asserts the policy text is among them. Both lists are
 * printed, so a run shows what the game's script and the screen received.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import hykbstub.HykbServer;

/** The start: `mvn -q test -Dtest=AppActivityStartTest` brings AppActivity up against the HYKB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {

    @Test
    public void startInitsAdsAndReachesPolicyDialog() throws Exception {
        HykbServer server = HykbServer.start().setPolicy("隐私政策与用户协议：请阅读并同意后进入游戏", 7);
        try {
            AppActivity app = Game.start();
            assertTrue("ad SDK init success", Game.logged("SDK初始化成功"));

            // The policy dialog is shown asynchronously, so the test waits until the latest dialog
            // exists and is showing.
            Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            List<String> screen = new ArrayList<>();
            texts(app.getWindow().getDecorView(), screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog has its own window, so its views are not under the activity's decor view
            // and are read separately.
            texts(dialog.getWindow().getDecorView(), screen);

            System.out.println("JavaScript received: " + Game.js(app));
            System.out.println("On screen: " + screen);
            assertTrue(screen.toString(), screen.contains("隐私政策与用户协议：请阅读并同意后进入游戏"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for the
            // next test.
            server.stop();
        }
    }

    /**
     * Depth-first walk that adds non-empty TextView texts; an invisible view ends the walk for its
     * whole subtree, so hidden texts are never reported.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
