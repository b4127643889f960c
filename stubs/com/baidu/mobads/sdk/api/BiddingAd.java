// Part of the Baidu ad SDK stand-in: what SplashAd, RewardVideoAd and FullScreenVideoAd share. load
// asks AdServer for the placement (unknown → failed), then loaded → its material stored in the app's
// cache (cached, or cacheFailed when it can't be stored) on the main thread; the loaded ad bids half
// again its floor (getECPMLevel) and answers the game's bidding reports.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.LinkedHashMap;

abstract class BiddingAd {

    private final String kind;
    final Context context;
    final String adPlaceId;
    /** Where load (and the ad's own callbacks) post to: the main thread. */
    final Handler handler;
    private int bidFloor;
    private String ecpm = "";
    boolean ready = false;

    BiddingAd(String kind, Context context, String adPlaceId, Handler handler) {
        this.kind = kind;
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.handler = handler;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        Log.i("BaiduMobAds", kind + " load " + adPlaceId + " floor=" + bidFloor);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!AdServer.knows(adPlaceId)) {
                    failed("placement not found: " + adPlaceId);
                    return;
                }
                ecpm = AdServer.ecpm(bidFloor);
                loaded();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AdServer.download(context, adPlaceId)) {
                            cacheFailed();
                            return;
                        }
                        ready = true;
                        cached();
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

    /** The listener's failure call: the placement is unknown. */
    abstract void failed(String reason);

    /** The listener's loaded call. */
    abstract void loaded();

    /** The listener's cached call: the ad is ready to show. */
    abstract void cached();

    /** The listener's cache-failure call: the material could not be stored. */
    abstract void cacheFailed();
}
