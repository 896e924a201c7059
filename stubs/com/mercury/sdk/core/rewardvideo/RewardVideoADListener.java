// Stand-in for the Mercury SDK (ad service, not served): rewarded video listener.
package com.mercury.sdk.core.rewardvideo;

import com.mercury.sdk.util.ADError;

public interface RewardVideoADListener {
    void onNoAD(ADError error);
    void onADExposure();
    void onADClicked();
    void onADLoad();
    void onVideoCached();
    void onADShow();
    void onReward();
    void onVideoComplete();
    void onADClose();
}
