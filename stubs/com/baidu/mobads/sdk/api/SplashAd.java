// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.SplashAd: load asks AdServer for the
// placement (unknown → onAdFailed), then loaded → cached on the main thread; show puts the ad
// (a view of the requested size) in the given container, presents it and dismisses it after
// its countdown (SHOW_MILLIS).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class SplashAd {

    static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String adPlaceId;
    private final RequestParameters requestParameters;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bidFloor;
    private String ecpm = "";
    private boolean ready = false;
    private TextView adView;

    public SplashAd(Context context, String adPlaceId, RequestParameters requestParameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.requestParameters = requestParameters;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        Log.i("BaiduMobAds", "splash load " + adPlaceId + " floor=" + bidFloor);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!AdServer.knows(adPlaceId)) {
                    listener.onAdFailed("placement not found: " + adPlaceId);
                    return;
                }
                ecpm = AdServer.ecpm(bidFloor);
                listener.onADLoaded();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = true;
                        listener.onAdCacheSuccess();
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

    public void show(final ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        adView = new TextView(context);
        adView.setText("广告 " + adPlaceId);
        int width = requestParameters.width > 0 ? requestParameters.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = requestParameters.height > 0 ? requestParameters.height : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(adView, new ViewGroup.LayoutParams(width, height));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onAdExposed();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(adView);
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
