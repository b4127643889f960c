/*
 * Initializes the ad SDK and runs splash and rewarded-video ads for the host activity, forwarding
 * their events to the JavaScript side through JsBridge. A lazily created shared instance holds the
 * activity and the current ad objects. Init stores the activity and starts a two-step SDK setup:
 * preInit runs at once and init is posted 300 ms later on the main looper. sInit becomes true only
 * in the SDK's success callback, and addOpenAd and addAd return early until then. Each ad flow
 * picks a random placement id from an array on the activity, sets a bid floor, loads, reports a
 * client bid when loaded, shows after caching, and reports the eCPM when the user finishes.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public 	class 	MediationRewardActivity{
    public static MediationRewardActivity mInstance;
    private String mMediaId;
    /**
     * Assigned outside this class. The splash callbacks change its visibility and show the ad
     * inside it, so it must be set before addOpenAd.
     */
    public FrameLayout mSplashContainer;
    public RewardVideoAd mRewardVideoAd;
    private SplashAd splashAd;
    private AppActivity app = null;
    /**
     * Static and set only by the SDK init success callback, so it stays false if init fails.
     */
    private static boolean sInit = false;
    /**
     * doInit reads obj().app, so this must be called on the instance returned by obj().
     */
    public boolean Init(AppActivity act) {
        app = act;
        obj().initTT(app.getApplicationContext());
        return true;
    }
    /**
     * The width and height go into the splash request parameters.
     */
    public void addOpenAd(int width, int height) {
        Log.e("TMe_Demo", "addOpenAd");
        if(!sInit){
            Log.i("TMe_Demo", "您未初始化");
            return;
        }
        obj().loadAndShowSplashAd(width, height);
    }
    static private void addBannerAds(){

    }
    static private void deletBannerAds() {
    }
    static public void addAd(String tag) {
        if(!sInit){
            Log.i("TMe_Demo", "您未初始化");
            return;
        }

        obj().mMediaId = "YOUR_AD_PLACEMENT_ID";
        Log.i("TMe_Demo", "addAd-------------");
        obj().loadRewardVideoAd();
    }
    public void initTT(Context context) {
        doInit(context);
    }
    /**
     * The guard stops a second setup only after success has been reported. A call made before the
     * success callback fires runs preInit and init again.
     */
    private static void  doInit(Context context) {
        if (sInit) {
            Log.i("TMe_Demo", "您已经初始化过了");
            return;
        }
        // 下载弹窗参数
        BDDialogParams bdDialogParams = new BDDialogParams.Builder()
                .setDlDialogType(0)
                .setDlDialogAnimStyle(0)
                .build();
        // The app name and app id come from fields on the host activity.
        BDAdConfig adConfig = new BDAdConfig.Builder()
                .setAppName(obj().app.baiDuAppName)
                .setAppsid(obj().app.baiDuAppId)
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        Log.e("TMe_Demo", "SDK初始化成功");
                        sInit = true;
                    }

                    @Override
                    public void fail() {
                        Log.e("TMe_Demo", "SDK初始化失败");
                    }
                })
                .setDialogParams(bdDialogParams)
                .setWXAppid("wx123456")
                .setDebug(false)
                .build(context);
        // preInit runs first. The Runnable captures adConfig and calls init 300 ms later on the
        // main thread.
        adConfig.preInit();

        // 预初始化后延迟 300ms 再正式初始化
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adConfig.init();
            }
        }, 300);
    }
    /**
     * Uses the same win rule as the rewarded-video path. It returns at once when splashAd is null,
     * as it is after onAdDismissed has cleared it.
     */
    private void clientBidding() {
        if(splashAd == null) return;
        Log.e("TMe_Demo", "ecpm="+splashAd.getECPMLevel());
        String ecpm = splashAd.getECPMLevel();
        boolean isWin = true;
        if (!TextUtils.isEmpty(ecpm)) {
            int realECPM = Integer.parseInt(ecpm);
            if (realECPM <= 200) {
                isWin = false;
            }
        } else {
            isWin = false;
            ecpm = String.valueOf(200);
        }
        if (isWin) {
            // 出价高于 200 时上报竞价成功
            LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("ecpm", ecpm);
            info.put("adn", 1);
            info.put("ad_t", 3);
            info.put("ad_n", "广告主名称");
            info.put("ad_time", System.currentTimeMillis()/1000);
            info.put("bid_t", 1);
            info.put("ad_ti", "title");
            BiddingListener bidListenerSuc = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isWinBidding, String msg, HashMap hashMap) {
                }
            };
            splashAd.biddingSuccess(info, bidListenerSuc);
        } else {
            // 否则上报竞价失败
            LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("ecpm", ecpm);
            info.put("adn", 1);
            info.put("ad_t", 3);
            info.put("ad_n", "广告主名称");
            info.put("ad_time", System.currentTimeMillis()/1000);
            info.put("bid_t", 3);
            info.put("reason", 203);
            info.put("is_s", 1);
            info.put("is_c", 0);
            info.put("ad_ti", "title");
            BiddingListener bidListenerError = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isWinBidding, String msg, HashMap hashMap) {
                    Log.i("TMe_Demo", "onBiddingResult-loss: "+isWinBidding+" msg信息："+msg);
                }
            };
            splashAd.biddingFail(info, bidListenerError);
        }
    }
    /**
     * Same rule: an eCPM above 200 wins. An empty value becomes a loss at 200, and a non-numeric
     * value makes parseInt throw.
     */
    private void clientBiddingReward() {
        Log.e("TMe_Demo", "ecpm="+mRewardVideoAd.getECPMLevel());
        String ecpm = mRewardVideoAd.getECPMLevel();
        boolean isWin = true;
        if (!TextUtils.isEmpty(ecpm)) {
            int realECPM = Integer.parseInt(ecpm);
            if (realECPM <= 200) {
                isWin = false;
            }
        } else {
            isWin = false;
            ecpm = String.valueOf(200);
        }
        if (isWin) {
            // 出价高于 200 时上报竞价成功
            LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("ecpm", ecpm);
            info.put("adn", 1);
            info.put("ad_t", 3);
            info.put("ad_n", "广告主名称");
            info.put("ad_time", System.currentTimeMillis()/1000);
            info.put("bid_t", 1);
            info.put("ad_ti", "title");
            BiddingListener bidListenerSuc = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isWinBidding, String msg, HashMap hashMap) {
                    Log.i("TMe_Demo", "onBiddingResult-win: "+isWinBidding+" msg信息："+msg);
                }
            };
            mRewardVideoAd.biddingSuccess(info, bidListenerSuc);
        } else {
            // 否则上报竞价失败
            LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("ecpm", ecpm);
            info.put("adn", 1);
            info.put("ad_t", 3);
            info.put("ad_n", "广告主名称");
            info.put("ad_time", System.currentTimeMillis()/1000);
            info.put("bid_t", 3);
            info.put("reason", 203);
            info.put("is_s", 1);
            info.put("is_c", 0);
            info.put("ad_ti", "title");
            BiddingListener bidListenerError = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isWinBidding, String msg, HashMap hashMap) {
                    Log.i("TMe_Demo", "onBiddingResult-loss: "+isWinBidding+" msg信息："+msg);
                }
            };
            mRewardVideoAd.biddingFail(info, bidListenerError);
        }
    }
    /**
     * 加载开屏广告，缓存成功后展示在 mSplashContainer 中
     */

    private void loadAndShowSplashAd(int width, int height) {

        //实例化广告监听器

        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                //开屏广告加载成功
                Log.i("TMe_Demo", "onADLoaded");
                // The bid is reported before the material is cached, and the JavaScript side is
                // told again that it is still waiting.
                clientBidding();
                JsBridge.getInstance().send("RewardWaitting", "");
            }

            @Override
            public void onAdPresent() {
                //广告展示
                Log.i("TMe_Demo", "onAdPresent");
                obj().mSplashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdExposed() {
                //开屏广告曝光
                Log.i("TMe_Demo", "onAdExposed");
            }

            @Override
            public void onAdClick() {
                Log.i("TMe_Demo", "onAdClick");
                JsBridge.getInstance().send("onAdClick", "openAds");
            }

            @Override
            public void onAdSkip() {
                //开屏广告主动跳过
                Log.i("TMe_Demo", "onAdSkip");
            }

            @Override
            public void onAdDismissed() {
                Log.i("TMe_Demo", "onAdDismissed");
                // The eCPM must be read before destroy and the null assignment below. Otherwise
                // splashAd would already be null here.
                JsBridge.getInstance().send("getEcpm", "openAds_"+ splashAd.getECPMLevel());
                splashAd.destroy();
                splashAd = null;
                //开屏广告播放完毕
                obj().mSplashContainer.setVisibility(View.GONE);
                JsBridge.getInstance().send("openAdsOver", "ok");
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("TMe_Demo", "onAdFailed"+reason);
                JsBridge.getInstance().send("onAdFailed", "openAds");
            }

            @Override
            public void onAdCacheFailed() {
                // 缓存资源失败
                Log.i("TMe_Demo", "onAdCacheFailed");
                JsBridge.getInstance().send("onAdFailed", "openAds");
            }

            @Override
            public void onAdCacheSuccess() {
                // 缓存资源成功时调用，显示容器并展示广告
                Log.i("TMe_Demo", "onAdCacheSuccess");
                obj().mSplashContainer.setVisibility(View.VISIBLE);
                // The container is made visible before showing, so the ad is drawn into a visible
                // view.
                splashAd.show(obj().mSplashContainer);
            }

            @Override
            public void onLpClosed() {
                //lp页面关闭
                Log.i("TMe_Demo", "lp页面关闭");
            }

        };
        // Picks a random splash id in the same way as the rewarded flow. An empty openAds array
        // makes nextInt throw.
        int index = 0;
        String[] ads = obj().app.openAds;
        index = new Random().nextInt(ads.length);
        String oid = ads[index];
        Log.e("TMe_Demo", "正在请求开屏广告" + oid);
        //创建广告请求参数RequestParameters，宽高由调用方传入
        RequestParameters.Builder builder = new RequestParameters.Builder();

        //设置追加参数
        builder.addExtra("timeout", "4200");
        // Extra request options are passed as string key-value pairs.
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        builder.setWidth(width);
        builder.setHeight(height);
        RequestParameters requestParameters = builder.build();
        // The listener's callbacks refer to the splashAd field that this line assigns, so they act
        // on this ad until the next load replaces it.
        splashAd = new SplashAd(obj().app.getApplicationContext(), oid, requestParameters, listener);
        //设置流量价格
        splashAd.setBidFloor(100);

        splashAd.load();
        JsBridge.getInstance().send("RewardWaitting", "");
    }

    private void loadRewardVideoAd() {
        int index = 0;
        String[] ads = obj().app.rewardAds;
        index = new Random().nextInt(ads.length);
        // The chosen id is kept in mMediaId as well as being used for the request.
        obj().mMediaId = ads[index];
        String id = obj().mMediaId;
        Log.i("TMe_Demo", "正在请求广告" + id);
        // 第一步，初始化RewardVideoAd
        mRewardVideoAd = new RewardVideoAd(obj().app, id, new RewardVideoListener());

        // 第二步：设置流量价格
        mRewardVideoAd.setBidFloor(200);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        mRewardVideoAd.setRequestParameters(requestParameters);
        mRewardVideoAd.load();
        JsBridge.getInstance().send("RewardWaitting", "");
    }
    class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {

        /**
         * 广告点击
         */
        @Override
        public void onAdClick() {
            Log.i("TMe_Demo", "onAdClick");
            JsBridge.getInstance().send("onAdClick", "rewardAds");
        }

        /**
         * 广告关闭
         */
        @Override
        public void onAdClose(float playScale) {
            Log.i("TMe_Demo", "onAdClose"+playScale);
            Log.i("TMe_Demo", "用户已关闭广告，请重新加载");
            JsBridge.getInstance().send("RewardClose", "");
        }

        /**
         * 广告请求失败后回调
         * @param reason 失败原因
         */
        @Override
        public void onAdFailed(String reason) {
            Log.i("TMe_Demo", "onAdFailed"+reason);
            Log.i("TMe_Demo", "广告失败：" + reason +"，请重新加载");
            JsBridge.getInstance().send("onAdFailed", "rewardAds");
        }

        /**
         * 广告请求成功后回调，在此进行竞价上报
         */
        @Override
        public void onAdLoaded() {
            Log.i("TMe_Demo", "onAdLoaded");
            Log.i("TMe_Demo", "广告请求成功，等待物料缓存");
            // Reports the bid before the video is cached. Display follows later from
            // onVideoDownloadSuccess.
            clientBiddingReward();
            JsBridge.getInstance().send("RewardWaitting", "");
        }

        @Override
        public void onAdShow() {
            Log.i("TMe_Demo", "onAdShow");
        }

        /**
         * 跳过按钮回调
         */
        @Override
        public void onAdSkip(float playScale) {
            Log.i("TMe_Demo", "onSkip: "+playScale);
        }

        /**
         * 激励验证回调
         * @param rewardVerify rewardVerify=true 表示激励有效
         *          rewardVerify=false 表示激励无效
         */
        @Override
        public void onRewardVerify(boolean rewardVerify){
            Log.i("TMe_Demo", "onRewardVerify: "+rewardVerify);
            if(rewardVerify) {
                // The eCPM message is sent before RewardArrived, so the JavaScript side receives
                // the price first. A failed verification sends no eCPM.
                JsBridge.getInstance().send("getEcpm", "rewardAds_"+mRewardVideoAd.getECPMLevel());
                JsBridge.getInstance().send("RewardArrived", "ok");
            } else {
                JsBridge.getInstance().send("RewardArrived", "fail");
            }
        }

        /**
         * 播放完成回调
         */
        @Override
        public void playCompletion() {
            Log.i("TMe_Demo", "playCompletion");
        }

        /**
         * 视频缓存失败回调
         */
        @Override
        public void onVideoDownloadFailed() {
            Log.i("TMe_Demo", "onVideoDownloadFailed");
            Log.i("TMe_Demo", "视频缓存失败，请重新加载");
            JsBridge.getInstance().send("onAdFailed", "rewardAds");
        }

        /**
         * 视频缓存成功回调
         */
        @Override
        public void onVideoDownloadSuccess() {
            Log.i("TMe_Demo", "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
            Log.i("TMe_Demo", "视频缓存成功，可以进行展示");
            // Showing starts automatically once caching succeeds, using the readiness checks in
            // showRewardVideoAd.
            showRewardVideoAd();
        }
    }
    /**
     * Returns without showing if no ad has been created or if the SDK reports it as not ready, for
     * example when it is already shown or expired.
     */
    private void showRewardVideoAd() {
        if (mRewardVideoAd == null) {
            Log.i("TMe_Demo", "请在加载成功后进行广告展示！");
            return;
        }

        if (!mRewardVideoAd.isReady()) {
            Log.i("TMe_Demo", "视频广告未缓存/已展示/已过期");
            return;
        }
        mRewardVideoAd.show();
    }
    /**
     * Lazily creates the shared instance that the static methods and the listeners use.
     */
    public static MediationRewardActivity obj(){
        if(mInstance == null) {
            mInstance =  new MediationRewardActivity();
        }
        return mInstance;
    }
}
