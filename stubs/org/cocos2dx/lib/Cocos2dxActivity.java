// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity (libcocos2djs is not
// available here): an Activity whose content is a frame over the game view, and a GL thread on
// which queued work (scripts for the game's JavaScript) runs in order.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext = null;

    protected FrameLayout mFrameLayout = null;
    // the engine's GL surface; here a plain view the game would draw on
    protected View mGLSurfaceView = null;
    private ExecutorService mGLThread = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "GLThread");
            t.setDaemon(true);
            return t;
        });
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new View(this);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLThread.execute(runnable);
    }

    @Override
    protected void onDestroy() {
        mGLThread.shutdown();
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }
}
