// Stand-in for the Meiyue SDK (ad service, not served): rewarded video listener.
package com.my.adpoymer.interfaces;

public interface VideoListener {
    void onAdShow();
    void onAdClose();
    void onRewardVideoCached();
    void onAdReceive();
    void onAdFailed(String error);
    void onAdClick();
    void onRewardVerify(boolean verify, int amount, String name);
    void onVideoComplete();
    void onAdVideoBarClick();
}
