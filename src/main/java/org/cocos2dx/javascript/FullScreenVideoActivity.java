/*
 * Loads a full-screen video ad, reports a client-side bid result once it loads, and plays it as
 * soon as its video is cached. Lifecycle events go to the JavaScript side through JsBridge. A
 * lazily created shared instance holds the host activity, which is set by Init, and the current
 * ad. loadAds must run after Init, because it reads fullAds and the application context from that
 * activity. The listener always acts on whatever mFullScreenVideoAd holds when a callback fires,
 * so a new loadAds changes the ad that later callbacks see.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public 	class FullScreenVideoActivity{
    public static final String TAG = "TMe_Demo";
    /**
     * Set to false after each request and back to true when the ad closes or the request fails.
     */
    private boolean needReload = true; // 控制是否需要重新加载广告
    public FullScreenVideoAd mFullScreenVideoAd;
    public static FullScreenVideoActivity mInstance;
    private AppActivity app = null;
    /**
     * Static entry points go through this instance, so Init must be called on the object it
     * returns for app to be set.
     */
    public static FullScreenVideoActivity obj(){
        if(mInstance == null) {
            mInstance =  new  FullScreenVideoActivity();
        }
        return mInstance;
    }
    public boolean Init(AppActivity act) {
        app = act;
        return true;
    }
    static public void loadFullScreenAds() {
        obj().loadAds();
    }
    public void loadAds(){
        RequestParameters requestParameters = new RequestParameters.Builder().build();
		int index = 0;
		String[] ads = obj().app.fullAds;
        // nextInt(ads.length) picks one id at random. With 3 ids the index is 0 to 2, and an empty
        // array makes nextInt throw IllegalArgumentException.
        index = new Random().nextInt(ads.length);
        String id = ads[index];
        Log.i("TMe_Demo", "正在请求广告全屏" + id);
        mFullScreenVideoAd = new FullScreenVideoAd(obj().app.getApplicationContext(), id, new FullScreenVideoListener(), false);
        mFullScreenVideoAd.setBidFloor(100);
        // 设置请求参数
        mFullScreenVideoAd.setRequestParameters(requestParameters);

        // 加载广告
        mFullScreenVideoAd.load();

        needReload = false;
        // Tells the JavaScript side a request is pending before any SDK callback arrives.
        JsBridge.getInstance().send("RewardWaitting", "");
    }
    /**
     * The bid wins only when the eCPM parses above 200. For example, "350" reports success with
     * bid_t 1, while "200" reports failure with reason 203. An empty eCPM is reported as a loss
     * with 200 filled in, and a non-numeric string makes parseInt throw NumberFormatException.
     */
    private void clientBidding() {
        Log.e(TAG, "ecpm="+mFullScreenVideoAd.getECPMLevel());
        String ecpm = mFullScreenVideoAd.getECPMLevel();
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
                    Log.i(TAG, "onBiddingResult-win: "+isWinBidding+" msg信息："+msg);
                }
            };
            mFullScreenVideoAd.biddingSuccess(info, bidListenerSuc);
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
                    Log.i(TAG, "onBiddingResult-loss: "+isWinBidding+" msg信息："+msg);
                }
            };
            mFullScreenVideoAd.biddingFail(info, bidListenerError);
        }
    }
    /**
     * Inner class, so its callbacks read and write the outer instance's ad and needReload fields.
     */
    class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {

        /**
         * 广告请求成功后回调，在此进行竞价上报
         */
        @Override
        public void onAdLoaded() {
            Log.i(TAG, "onAdLoaded");
            Log.i(TAG, "广告请求成功，等待物料缓存");
            // The bid is reported when the request succeeds, before the video material is cached.
            clientBidding();
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        /**
         * 播放视频广告完成
         */
        @Override
        public void playCompletion() {
            Log.i(TAG, "playCompletion");
        }

        /**
         * 视频广告素材缓存成功
         */
        @Override
        public void onVideoDownloadSuccess() {
            Log.i(TAG, "onVideoDownloadSuccess, isReady=" + mFullScreenVideoAd.isReady());
            Log.i(TAG, "视频缓存成功，可以进行展示");
            // Display starts as soon as caching finishes; callers have no separate show step.
            mFullScreenVideoAd.show();
        }

        /**
         * 视频广告素材缓存失败
         */
        @Override
        public void onVideoDownloadFailed() {
            Log.i(TAG, "onVideoDownloadFailed");
            Log.i(TAG, "视频缓存失败，请重新加载");
            JsBridge.getInstance().send("onAdFailed", "fullAds");
        }

        /**
         * 广告点击
         */
        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            JsBridge.getInstance().send("onAdClick", "fullAds");
        }

        /**
         * 广告关闭
         */
        @Override
        public void onAdClose(float playScale) {
            Log.i(TAG, "onAdClose" + playScale);
            Log.i(TAG, "用户已关闭广告，请重新加载");
            needReload = true;
            // The JavaScript side receives the eCPM with a prefix, for example "fullAds_350".
            JsBridge.getInstance().send("getEcpm", "fullAds_"+mFullScreenVideoAd.getECPMLevel());
        }

        /**
         * 广告跳过回调
         */
        @Override
        public void onAdSkip(float playScale) {
            Log.i(TAG, "onAdSkip: "+playScale);
        }

        /**
         * 广告请求失败后回调
         * @param reason 失败原因
         */
        @Override
        public void onAdFailed(String reason) {
            Log.i(TAG, "onAdFailed");
            Log.i(TAG, "广告失败，请重新加载");
            needReload = true;
            JsBridge.getInstance().send("onAdFailed", "fullAds");
        }
    }
}
