package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts AppActivity as Android does, from a clean game state; reads what the game's JavaScript got. */
final class Game {

    private Game() {
    }

    /** AppActivity up, before the ad SDK's delayed init has run. */
    static AppActivity launch() throws Exception {
        // Static state survives between tests in the same run, so each start clears the instances
        // and the engine's script list.
        MediationRewardActivity.mInstance = null;
        FullScreenVideoActivity.mInstance = null;
        UnionFcm.mInstance = null;
        // sInit is private, so it is reset through reflection; left true, the ad SDK would not
        // init again.
        Field sInit = MediationRewardActivity.class.getDeclaredField("sInit");
        sInit.setAccessible(true);
        sInit.set(null, false);
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** AppActivity up and the ad SDK initialised (it inits 300 ms after pre-init). */
    static AppActivity start() throws Exception {
        AppActivity app = launch();
        // 300 ms matches the delay between pre-init and init.
        idleFor(300);
        return app;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scripts the engine ran, once the GL thread has run everything queued so far. */
    static List<String> js(AppActivity app) throws InterruptedException {
        // Main-looper work runs first so it can queue its scripts. The latch task queued after
        // them fires only once those have run, assuming the GL thread runs tasks in order.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch drained = new CountDownLatch(1);
        app.runOnGLThread(drained::countDown);
        if (!drained.await(5, TimeUnit.SECONDS)) throw new AssertionError("GL thread stuck");
        // A copy, so later scripts do not change the list a test is asserting on.
        return new ArrayList<>(Cocos2dxJavascriptJavaBridge.scripts);
    }

    static String emit(String event, String data) {
        // emit("getEcpm", "rewardAds_300") gives cc.game.emit("getEcpm", "rewardAds_300");
        // matching what the game's JavaScript receives.
        return "cc.game.emit(\"" + event + "\", \"" + data + "\");";
    }

    static boolean logged(String msg) {
        // Prefix match on the TMe_Demo tag, so messages that carry extra text after the checked
        // part still match.
        return ShadowLog.getLogsForTag("TMe_Demo").stream().anyMatch(l -> l.msg.startsWith(msg));
    }
}
