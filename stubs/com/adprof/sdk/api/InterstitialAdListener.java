// Stand-in for the LingJu (adprof) SDK's interstitial listener.
package com.adprof.sdk.api;

public interface InterstitialAdListener {
    void onAdLoadSuccess();
    void onAdLoadFail(AdError error);
    void onAdShow();
    void onAdShowError(AdError error);
    void onAdClick();
    void onAdClose();
}
