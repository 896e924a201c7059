// Stand-in for the LingJu (adprof) SDK's native ad event listener.
package com.adprof.sdk.api;

public interface NativeAdEventListener {
    void onAdExposed();
    void onAdClicked();
    void onAdRenderFail(AdError error);
    default void onAdClosed() {
    }
}
