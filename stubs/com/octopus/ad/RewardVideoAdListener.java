// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): rewarded video listener.
package com.octopus.ad;

public interface RewardVideoAdListener extends AdListener {
    void onVideoComplete();
    void onRewarded();
}
