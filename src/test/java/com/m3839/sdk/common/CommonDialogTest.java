/*
 * Drives the common dialogs under Robolectric. TipDialog is checked for a hidden title when none
 * is set, for HTML content where a tel: link starts nothing but an https link starts a view
 * intent, and for its confirm and cancel labels and listeners. NetworkBadDialog is checked for
 * server-error text at code 502, and for the CommonMananger content and tips replacing the
 * resources when they are set. A shown dialog is checked to return after the activity is
 * recreated. HykbBaseDialogFragment is checked for finding its layout and views by resource name.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.dialog.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Context and null overrides on the shared singleton make every dialog fall back to its
        // string resources, undoing what networkBadDialogTellsServerErrorFromNetworkError sets.
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        CommonMananger.getInstance().setNetworkBadContent(null);
        CommonMananger.getInstance().setNetworkBadTips(null);
    }

    /** Taps the middle of a TextView whose text is one link. */
    private void tap(TextView view) {
        // Aims at the middle character, just below the top of the first line, and adds the view's
        // padding because Layout coordinates exclude it.
        Layout layout = view.getLayout();
        float x = layout.getPrimaryHorizontal(view.getText().length() / 2) + view.getTotalPaddingLeft();
        float y = layout.getLineTop(0) + 1 + view.getTotalPaddingTop();
        // Only ACTION_UP is sent, because that is the event on which a link movement method fires
        // the link under the touch.
        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.getMovementMethod().onTouchEvent(view, (Spannable) view.getText(), up);
    }

    @Test
    public void tipDialogShowsTitleHtmlContentWithLinkAndButtons() {
        String url = "https://hykb.example/policy";
        // Both links get a resolvable activity, so when nothing starts for tel: the dialog chose
        // not to open it; a missing handler is not the cause.
        for (String link : new String[]{"tel:123", url}) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            handler.activityInfo.packageName = "viewer";
            handler.activityInfo.name = "Viewer";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link)), handler);
        }
        // No title is set, so the title view is expected to be GONE.
        TipDialog call = new TipDialog().setContent("<p><a href=\"tel:123\">call us</a></p>");
        call.show(activity);
        // Runs the pending fragment transaction and dialog show on the main looper before any view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        tap(call.contentTxt);
        assertNull("only http links open", shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, call.titleTxt.getVisibility());
        call.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        final int[] clicks = new int[2];
        TipDialog dialog = new TipDialog().setTitle("温馨提示")
                .setContent("<p><a href=\"" + url + "\">read the policy</a></p>");
        dialog.setConfirm("OK").setCancel("No")
                .setOnConfirmClickListener(v -> clicks[0]++)
                .setOnCancelClickListener(v -> clicks[1]++);
        dialog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("温馨提示", dialog.titleTxt.getText().toString());
        // The HTML is rendered, so only the anchor text is left in the view.
        assertEquals("read the policy", dialog.contentTxt.getText().toString());
        // tipTxt stays hidden when no tip text is given.
        assertEquals(View.GONE, dialog.tipTxt.getVisibility());
        tap(dialog.contentTxt);
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.confirmTxt.performClick();
        dialog.cancelTxt.performClick();
        assertEquals("OK No", dialog.confirmTxt.getText() + " " + dialog.cancelTxt.getText());
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void networkBadDialogTellsServerErrorFromNetworkError() {
        String server = activity.getString(R.string.hykb_common_sever_error_content);
        String network = activity.getString(R.string.hykb_common_network_bad_content);
        // Guards the checks below: if the two strings were empty or equal, they could not show
        // which text was chosen.
        assertTrue(!server.isEmpty() && !server.equals(network));
        NetworkBadDialog dialog = new NetworkBadDialog();
        // Code 502 selects the server-error content.
        dialog.show(activity, 502);
        shadowOf(Looper.getMainLooper()).idle();
        TextView policy = dialog.view.findViewById(R.id.tv_public_policy);
        TextView tip = dialog.view.findViewById(R.id.tv_warm_tip);
        assertEquals(server, policy.getText().toString());
        assertEquals(activity.getString(R.string.hykb_common_network_bad_tips), tip.getText().toString());
        // The confirm button reads as the exit string.
        assertEquals(activity.getString(R.string.hykb_common_exit), dialog.confirmTxt.getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        CommonMananger.getInstance().setNetworkBadContent("网络不给力");
        CommonMananger.getInstance().setNetworkBadTips("稍后再试");
        NetworkBadDialog below = new NetworkBadDialog();
        // With content and tips set on CommonMananger, those values replace the resource strings.
        below.show(activity, 499);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不给力", ((TextView) below.view.findViewById(R.id.tv_public_policy)).getText().toString());
        assertEquals("稍后再试", ((TextView) below.view.findViewById(R.id.tv_warm_tip)).getText().toString());
    }

    @Test
    public void shownDialogComesBackWhenTheActivityIsRecreated() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // recreate destroys this activity, so the dialog can only be found afterwards if the
        // FragmentManager restores its fragment.
        new NetworkBadDialog().show(controller.get(), 502);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup uses the tag that show(Activity, int) added the fragment under; a null result
        // here fails the test with an exception.
        NetworkBadDialog restored = (NetworkBadDialog) controller.get().getFragmentManager()
                .findFragmentByTag("NetworkBadDialog");
        assertTrue(restored.getDialog().isShowing());
    }

    /** A dialog of the deprecated base class, as the single package's dialogs are written. */
    public static class NamedLayoutDialog extends HykbBaseDialogFragment {
        /**
         * Set in initView and written in setContent, so the test can read back what the base class
         * wired up.
         */
        TextView policy;

        public void parseArgs() {
        }

        public String getLayoutName() {
            // A layout resource name, not an id; the base class resolves it when it builds the
            // view.
            return "hykb_common_dialog_network_bad";
        }

        public void initView(View view) {
            // getId maps the view name to its resource id, which the test compares with
            // R.id.tv_public_policy.
            policy = view.findViewById(getId("tv_public_policy"));
        }

        public void setContent() {
            policy.setText("by name");
        }

        public void initListener() {
        }
    }

    @Test
    public void hykbBaseDialogFragmentFindsItsLayoutAndViewsByName() {
        NamedLayoutDialog dialog = new NamedLayoutDialog();
        // The standard DialogFragment show with a tag, not the show(Activity) helpers that the
        // other dialogs use.
        dialog.show(activity.getFragmentManager(), "named");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("by name", dialog.policy.getText().toString());
        assertEquals(R.id.tv_public_policy, dialog.policy.getId());
    }
}
