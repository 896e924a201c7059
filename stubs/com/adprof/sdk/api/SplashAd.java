// Stand-in for the LingJu (adprof) SDK's splash ad: shows the plain ad in the given container.
package com.adprof.sdk.api;

import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override protected void onLoaded() {
        listener.onAdLoadSuccess();
        listener.onAdCacheSuccess();
    }

    @Override protected void onLoadFail(AdError error) {
        listener.onSplashAdLoadFail(error);
    }

    public void showAd(ViewGroup container) {
        if (container == null || !show(null, container, listener::onSplashAdShow, listener::onSplashAdClick, () -> listener.onSplashAdClose(true))) {
            listener.onSplashAdShowError(new AdError(AdError.NOT_READY, "splash not ready or no container"));
        }
    }
}
