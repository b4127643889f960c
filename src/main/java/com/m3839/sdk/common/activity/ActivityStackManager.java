/*
 * Tracks live activities in one process-wide stack, oldest at index 0 and newest on top, so
 * callers can reach the current activity, look one up by class or finish several at once. The
 * instance is created lazily with double-checked locking on a volatile field. BaseActivity pushes
 * itself in onCreate and calls finishActivity(this) in onDestroy, so methods that only call
 * finish() rely on that call to drop the entry.
 */
package com.m3839.sdk.common.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStackManager {

    public static final String TAG = "ActivityStackManager";

    private Stack<Activity> mActivityStack = new Stack<Activity>();
    private static volatile ActivityStackManager sInstance;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        this.mActivityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null && this.mActivityStack.contains(activity)) {
            this.mActivityStack.remove(activity);
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && this.mActivityStack.contains(activity)) {
            this.mActivityStack.remove(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : this.mActivityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared only after the loop, so it is not changed while it is being
        // iterated. The onDestroy calls that follow then find nothing left to remove.
        this.mActivityStack.clear();
    }

    public void finishCurrentActivity() {
        // Throws NoSuchElementException when the stack is empty, and does not pop the entry
        // itself.
        this.mActivityStack.lastElement().finish();
    }

    public void finishPreActivity() {
        if (this.mActivityStack != null && this.mActivityStack.size() > 1) {
            // This is the entry just below the top: with three activities, size 3 gives index 1.
            Activity preActivity = this.mActivityStack.get(this.mActivityStack.size() - 2);
            if (preActivity != null && !preActivity.isFinishing()) {
                preActivity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        if (this.mActivityStack != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<Activity>(this.mActivityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * Scans from the bottom, so with several instances the oldest is returned; only the exact
     * class matches, not subclasses.
     */
    public Activity getActivity(Class<?> cls) {
        if (this.mActivityStack != null) {
            for (Activity activity : this.mActivityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public int getAliveActivities() {
        return this.mActivityStack.size();
    }

    public Activity getCurrentActivity() {
        if (this.mActivityStack == null || this.mActivityStack.isEmpty()) {
            return null;
        }
        return this.mActivityStack.lastElement();
    }

    /**
     * Pops and finishes activities until one of class cls is found, then pushes that one back: for
     * [A, B, C] with cls A, C and B are finished and [A] remains. With no match the stack ends
     * empty.
     */
    public void removeAboveActivities(Class cls) {
        Activity activity = null;
        try {
            while (this.mActivityStack.size() > 0) {
                Activity topActivity = this.mActivityStack.pop();
                if (!topActivity.getClass().equals(cls)) {
                    topActivity.finish();
                } else {
                    activity = topActivity;
                    break;
                }
            }
            if (activity != null) {
                this.mActivityStack.add(activity);
            }
        } catch (Exception e) {
        }
    }
}
