/*
 * Each test brings AppActivity up with Game.start, where the ad SDK has had its 300 ms to
 * initialise, or with Game.launch, where it has not. It then starts reward, splash and full-screen
 * loads through the classes the game's script calls, and compares the scripts the engine ran,
 * written with Game.emit, in order. Bidding outcomes and init problems are checked in the log
 * through Game.logged.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.Game.emit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import hykbstub.HykbServer;

/** The ads as the game's script calls them, on a started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityAdsTest {

    private HykbServer server;

    @Before
    public void setUp() {
        server = HykbServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardedVideoRewardsAndCloses() throws Exception {
        AppActivity app = Game.start();
        MediationRewardActivity.addAd("reward");
        // bid floor 200: the network bids 300, above 200, so a win is reported
        assertEquals(asList(emit("RewardWaitting", ""), emit("RewardWaitting", ""),
                emit("getEcpm", "rewardAds_300"), emit("RewardArrived", "ok"),
                emit("RewardClose", "")), Game.js(app));
        assertTrue(Game.logged("onBiddingResult-win: true"));
    }

    @Test
    public void splashShowsInContainerThenHides() throws Exception {
        AppActivity app = Game.start();
        // The container is taken before the splash is added, so the same view is checked shown and
        // then hidden.
        FrameLayout container = MediationRewardActivity.obj().mSplashContainer;
        MediationRewardActivity.obj().addOpenAd(720, 1280);
        // After 100 ms the splash is shown with one child; after 5000 ms more it is hidden and
        // emptied.
        Game.idleFor(100);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        Game.idleFor(5000);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // The open ad's floor is 100, so AdServer.ecpm gives 100 + 100 / 2 = 150.
        assertEquals(asList(emit("RewardWaitting", ""), emit("RewardWaitting", ""),
                emit("getEcpm", "openAds_150"), emit("openAdsOver", "ok")), Game.js(app));
    }

    @Test
    public void fullScreenVideoShowsAndCloses() throws Exception {
        AppActivity app = Game.start();
        FullScreenVideoActivity.loadFullScreenAds();
        // bid floor 100: the network bids 150, not above 200, so a loss is reported
        assertEquals(asList(emit("RewardWaitting", ""), emit("getEcpm", "fullAds_150")), Game.js(app));
        assertTrue(Game.logged("onBiddingResult-loss: false"));
    }

    @Test
    public void unknownPlacementsFail() throws Exception {
        AppActivity app = Game.start();
        // Ids that are not in AdServer.PLACEMENTS, so AdServer.knows rejects all three loads.
        app.rewardAds = new String[]{"UNKNOWN_REWARD"};
        app.openAds = new String[]{"UNKNOWN_OPEN"};
        app.fullAds = new String[]{"UNKNOWN_FULL"};
        MediationRewardActivity.addAd("reward");
        MediationRewardActivity.obj().addOpenAd(720, 1280);
        FullScreenVideoActivity.loadFullScreenAds();
        // 6000 ms covers the splash's 5000 ms, so all three failures have been emitted by now.
        Game.idleFor(6000);
        assertEquals(asList(emit("RewardWaitting", ""), emit("RewardWaitting", ""), emit("RewardWaitting", ""),
                emit("onAdFailed", "rewardAds"), emit("onAdFailed", "openAds"), emit("onAdFailed", "fullAds")),
                Game.js(app));
        // The splash container is hidden even though its ad failed.
        assertEquals(View.GONE, MediationRewardActivity.obj().mSplashContainer.getVisibility());
    }

    @Test
    public void materialThatCannotBeCachedFailsAsItsOwnAd() throws Exception {
        AppActivity app = Game.start();
        // a file stands where the ads' cache folder goes: no material can be stored
        new File(app.getCacheDir(), "bdmobads").createNewFile();
        MediationRewardActivity.addAd("reward");
        MediationRewardActivity.obj().addOpenAd(720, 1280);
        FullScreenVideoActivity.loadFullScreenAds();
        Game.idleFor(6000);
        List<String> js = Game.js(app);
        // Five waiting events come before the failures here, against three when the placements are
        // unknown.
        assertEquals(Collections.nCopies(5, emit("RewardWaitting", "")), js.subList(0, 5));
        assertEquals(asList(emit("onAdFailed", "rewardAds"), emit("onAdFailed", "openAds"),
                emit("onAdFailed", "fullAds")), js.subList(5, js.size()));
    }

    @Test
    public void nothingLoadsBeforeAdInit() throws Exception {
        // launch skips the 300 ms idle, so the ad SDK's init has not run: the loads emit nothing
        // to the script and log the not-initialised message.
        AppActivity app = Game.launch();
        MediationRewardActivity.addAd("reward");
        MediationRewardActivity.obj().addOpenAd(720, 1280);
        assertEquals(Collections.emptyList(), Game.js(app));
        assertTrue(Game.logged("您未初始化"));
    }
}
