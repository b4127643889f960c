// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.RewardVideoAd: load asks AdServer for the
// placement (unknown → onAdFailed), then loaded → cached on the main thread, or onVideoDownloadFailed
// when its material can't be stored (BiddingAd); show plays the video through: show → completion →
// reward verified → close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends BiddingAd {

    private final RewardVideoAdListener listener;
    private RequestParameters requestParameters;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super("reward", context, adPlaceId, AdServer.MAIN);
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters requestParameters) {
        this.requestParameters = requestParameters;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        // Unlike the SDK, no video plays: all four callbacks fire back to back, and the reward is
        // always granted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1.0f);
            }
        });
    }

    @Override
    void failed(String reason) {
        listener.onAdFailed(reason);
    }

    @Override
    void loaded() {
        listener.onAdLoaded();
    }

    @Override
    void cached() {
        listener.onVideoDownloadSuccess();
    }

    @Override
    void cacheFailed() {
        listener.onVideoDownloadFailed();
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
