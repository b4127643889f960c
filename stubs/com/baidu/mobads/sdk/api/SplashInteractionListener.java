// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.SplashInteractionListener: the splash ad's callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdPresent();

    void onAdExposed();

    void onAdClick();

    void onAdSkip();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onLpClosed();
}
