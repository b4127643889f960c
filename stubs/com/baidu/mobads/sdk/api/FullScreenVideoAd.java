// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd: load asks AdServer for the
// placement (unknown → onAdFailed), then loaded → cached on the main thread; show plays the video
// through: show → completion → close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;

public class FullScreenVideoAd {

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private int bidFloor;
    private RequestParameters requestParameters;
    private String ecpm = "";
    private boolean ready = false;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    public void load() {
        Log.i("BaiduMobAds", "full screen load " + adPlaceId + " floor=" + bidFloor);
        AdServer.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!AdServer.knows(adPlaceId)) {
                    listener.onAdFailed("placement not found: " + adPlaceId);
                    return;
                }
                ecpm = AdServer.ecpm(bidFloor);
                listener.onAdLoaded();
                AdServer.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = true;
                        listener.onVideoDownloadSuccess();
                    }
                });
            }
        });
    }

    public String getECPMLevel() {
        return ecpm;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener biddingListener) {
        AdServer.answerBidding(true, info, biddingListener);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener biddingListener) {
        AdServer.answerBidding(false, info, biddingListener);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        AdServer.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
                listener.onAdClose(1.0f);
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
