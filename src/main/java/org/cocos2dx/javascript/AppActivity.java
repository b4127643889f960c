/*
 * Game activity that, once the engine has built its view, adds a hidden full-screen container for
 * splash ads and then initialises MediationRewardActivity, FullScreenVideoActivity and UnionFcm in
 * that order. The placement id arrays each hold one configured value.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    // 百度广告位 ID
    public String[] fullAds = {"YOUR_FULL_AD_PLACEMENT_ID"};
    public String[] openAds = {"YOUR_OPEN_AD_PLACEMENT_ID"};
    public String[] rewardAds = {"YOUR_REWARD_AD_PLACEMENT_ID"};
    // 百度联盟应用名称与 APPSID
    public String baiDuAppName = "YOUR_APP_NAME";
    public String baiDuAppId = "YOUR_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it creates mFrameLayout, which the container is
        // added to.
        super.onCreate(savedInstanceState);
        // 开屏广告容器，盖在游戏画面之上，展示广告时才显示
        FrameLayout splashContainer = new FrameLayout(this);
        splashContainer.setVisibility(View.GONE);
        mFrameLayout.addView(splashContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        MediationRewardActivity.obj().mSplashContainer = splashContainer;

        MediationRewardActivity.obj().Init(this);
        FullScreenVideoActivity.obj().Init(this);
        UnionFcm.obj().Init(this);
        UnionFcm.obj().initPlantform();
    }
}
