/*
 * Common base for anti-addiction managers. start stores the activity, game id, ptid and listener,
 * then calls the subclass's startAnti. Once registered as activity lifecycle callbacks on the
 * activity's Application, it pauses HeartbeatManager when an activity stops while the app is in
 * the background, and resumes it on the next activity start.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.util.AppUtils;

public abstract class BaseAntiManager<T extends IBasePresenter> extends AbstractManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Runs during field initialization, before any subclass constructor body or subclass field
     * initializers, so initPresenter must not rely on subclass fields.
     */
    public T presenter = initPresenter();
    public String gameId;
    public int ptid;
    public boolean isFromBackGround;
    public AntiListener listener;

    public abstract T initPresenter();

    public abstract void startAnti();

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
        if (isFromBackGround) {
            HeartbeatManager.getInstance().setPaused(false);
            isFromBackGround = false;
        }
    }

    public void onActivityResumed(Activity activity) {
        if (this.activity != null) {
            this.activity.equals(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        // Checks the whole app, so moving between the app's own activities leaves the heartbeat
        // running.
        if (AppUtils.isAppIsInBackground(activity)) {
            isFromBackGround = true;
            HeartbeatManager.getInstance().setPaused(true);
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Does nothing until start has set the activity.
     */
    public void registerActivityLifecycleCallbacks() {
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregisterActivityLifecycleCallbacks() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    public void start(Activity activity, String gameId, int ptid, final AntiListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.gameId = gameId;
        this.ptid = ptid;
        startAnti();
    }

}
