// Stand-in for the LingJu (adprof) SDK's reward video listener.
package com.adprof.sdk.api;

public interface RewardAdListener {
    void onAdLoadSuccess();
    void onAdLoadFail(AdError error);
    void onAdShow();
    void onAdShowError(AdError error);
    void onAdClick();
    void onVideoComplete();
    void onReward();
    void onAdClose();
}
