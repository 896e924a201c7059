// Stand-in for the Meiyue SDK (ad service, not served): interstitial ad listener.
package com.my.adpoymer.interfaces;

public interface InsertListener {
    void onRenderSuccess();
    void onAdFailed(String error);
    void onAdReceived(String adId);
    void onAdDisplay(String adId);
    void onAdDismiss(String adId);
    void onAdClick(String adId);
}
