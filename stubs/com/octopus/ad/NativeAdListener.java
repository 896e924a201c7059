// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): native load listener.
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);
    void onAdFailed(int errorCode);
}
