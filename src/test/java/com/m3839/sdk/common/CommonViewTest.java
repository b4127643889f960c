/*
 * Covers common views and helpers under Robolectric. HykbFloatInput copies trimmed input and
 * filtered pastes into a target EditText. MaxHeightView caps its measured height at an attribute
 * value or at a default based on screen density. SubjectBus carries a value set on a worker thread
 * to an observer on the main thread. BaseActivity picks its layout by the orientation set on
 * CommonMananger and registers with ActivityStackManager. The stack test counts relative to the
 * alive count at its start, not from zero.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.m3839.sdk.common.activity.ActivityStackManager;
import com.m3839.sdk.common.activity.BaseActivity;
import com.m3839.sdk.common.event.SubjectBus;
import com.m3839.sdk.common.view.MaxHeightView;
import com.m3839.sdk.common.view.floatedit.HykbFloatInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonViewTest {

    @Test
    public void floatInputCopiesTypedTextIntoTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText target = new EditText(activity);
        activity.setContentView(target);
        new HykbFloatInput(activity).show(activity, target, target);
        // Robolectric's application shadow keeps the most recent popup, which lets the test reach
        // the views inside it.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText input = popup.getContentView().findViewById(R.id.edit_input);
        // The surrounding spaces are dropped on the way to the target.
        input.setText(" player1 ");
        assertEquals("player1", target.getText().toString());
        // Resets the input without spaces, so the paste below is appended to player1.
        input.setText("player1");

        // paste keeps letters and digits only
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "-A b_2!"));
        popup.getContentView().findViewById(R.id.btn_paste).performClick();
        // From -A b_2! only A, b and 2 survive, and they are appended to the existing text.
        assertEquals("player1Ab2", target.getText().toString());
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        // Send closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void maxHeightViewCapsItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaxHeightView capped = new MaxHeightView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hykb_max_height, "100px").build());
        MaxHeightView plain = new MaxHeightView(activity);
        // 180dp rounded to whole pixels: for example 180 at density 1.0 and 270 at density 1.5.
        int defaultCap = (int) (180 * activity.getResources().getDisplayMetrics().density + 0.5f);
        for (MaxHeightView view : new MaxHeightView[]{capped, plain}) {
            View child = new View(activity);
            // The child is far taller than either cap, so each view's measured height shows its
            // own cap.
            child.setMinimumHeight(5000);
            view.addView(child);
            view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST));
        }
        assertEquals(100, capped.getMeasuredHeight());
        assertEquals(defaultCap, plain.getMeasuredHeight());
    }

    @Test
    public void subjectBusDeliversOnTheMainThread() throws Exception {
        final Object[] got = new Object[2];
        SubjectBus.get().observe("common-test", (o, data) -> {
            got[0] = data;
            got[1] = Looper.myLooper() == Looper.getMainLooper();
        });
        // setValue is called on a worker thread, yet the observer is expected to run on the main
        // looper.
        Thread worker = new Thread(() -> SubjectBus.get().setValue("common-test", "payload"));
        worker.start();
        worker.join();
        // Delivery is posted to the main looper, so the observer only runs once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("payload", got[0]);
        assertEquals(true, got[1]);
        SubjectBus.get().release("common-test");
        // a key nobody observed has nothing to release
        SubjectBus.get().release("common-test-unobserved");
        SubjectBus.get().release("common-test-unobserved", (o, data) -> { });
    }

    public static class LandActivity extends BaseActivity {
        /**
         * The two orientations use different layouts, so the test can tell which one was inflated
         * by looking for a view from each.
         */
        public int getLandLayoutId() {
            return R.layout.hykb_common_dialog_network_bad;
        }

        public int getPortLayoutId() {
            return R.layout.hykb_common_dialog_tip;
        }
    }

    /**
     * A second class, so that removeAboveActivities and finishActivity can pick out one activity
     * by its type.
     */
    public static class PortActivity extends LandActivity {
    }

    @Test
    public void baseActivityKeepsTheActivityStack() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        int before = stack.getAliveActivities();
        // BaseActivity reads this orientation when it is created, so setting it before setup
        // decides both the requested orientation and the layout.
        CommonMananger.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
        assertTrue(land.findViewById(R.id.tv_public_policy) != null);

        CommonMananger.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityController<PortActivity> port = Robolectric.buildActivity(PortActivity.class).setup();
        assertTrue(port.get().findViewById(R.id.title_txt) != null);
        assertSame(port.get(), stack.getCurrentActivity());
        // Both new activities are registered, and the port one is current because it was created
        // last.
        assertEquals(before + 2, stack.getAliveActivities());

        // back to the port activity: only what stands above it goes
        LandActivity top = Robolectric.buildActivity(LandActivity.class).setup().get();
        // Finishes the activities registered after the PortActivity and leaves the ones below it
        // untouched.
        stack.removeAboveActivities(PortActivity.class);
        assertTrue(top.isFinishing());
        assertFalse(land.isFinishing());
        assertSame(port.get(), stack.getCurrentActivity());
        // top was taken off the stack when it finished, so the count is back to two above the
        // start.
        assertEquals(before + 2, stack.getAliveActivities());

        // Destroying port unregisters it, and land becomes the current activity again.
        port.pause().stop().destroy();
        assertSame(land, stack.getCurrentActivity());
        stack.finishActivity(LandActivity.class);
        assertTrue(land.isFinishing());
        // Finishing land by its class returns the count to where the test began.
        assertEquals(before, stack.getAliveActivities());
    }
}
