// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): events of a bound native ad.
package com.octopus.ad;

public interface NativeAdEventListener {
    void onADExposed();
    void onAdClick();
    void onAdClose();
    void onAdRenderFailed(int errorCode);
}
