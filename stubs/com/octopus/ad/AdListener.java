// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): listener of splash and interstitial ads.
package com.octopus.ad;

public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
}
