// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.SplashAd: load asks AdServer for the
// placement (unknown → onAdFailed), then loaded → cached on the main thread, or onAdCacheFailed when
// its material can't be stored (BiddingAd); show puts the ad (a view of the requested size) in the
// given container, presents it and dismisses it after its countdown (SHOW_MILLIS).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd extends BiddingAd {

    static final long SHOW_MILLIS = 5000;

    private final RequestParameters requestParameters;
    private final SplashInteractionListener listener;
    private TextView adView;

    public SplashAd(Context context, String adPlaceId, RequestParameters requestParameters,
                    SplashInteractionListener listener) {
        super("splash", context, adPlaceId, new Handler(Looper.getMainLooper()));
        this.requestParameters = requestParameters;
        this.listener = listener;
    }

    public void show(final ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        // Unlike the SDK, the ad is a plain text view with no skip or click, so onAdClick,
        // onAdSkip and onLpClosed never fire.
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

    @Override
    void failed(String reason) {
        listener.onAdFailed(reason);
    }

    @Override
    void loaded() {
        listener.onADLoaded();
    }

    @Override
    void cached() {
        listener.onAdCacheSuccess();
    }

    @Override
    void cacheFailed() {
        listener.onAdCacheFailed();
    }
}
