package com.m3839.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: HTTP answers arrive from worker threads.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Runs posted main-thread work; the sleep gives worker threads time to post their
            // answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last run, so work posted as the condition turned true also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the activity shows the dialog fragment tagged tag; returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(Activity activity, String tag) {
        until(() -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // Being added is not enough; the dialog must be visible.
            return f != null && f.isVisible();
        });
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }
}
