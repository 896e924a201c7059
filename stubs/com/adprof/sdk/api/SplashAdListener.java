// Stand-in for the LingJu (adprof) SDK's splash listener.
package com.adprof.sdk.api;

public interface SplashAdListener {
    void onAdLoadSuccess();
    void onAdCacheSuccess();
    void onSplashAdLoadFail(AdError error);
    void onSplashAdShow();
    void onSplashAdShowError(AdError error);
    void onSplashAdClick();
    void onSplashAdClose(boolean isClosed);
}
