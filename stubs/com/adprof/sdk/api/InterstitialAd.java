// Stand-in for the LingJu (adprof) SDK's interstitial ad: shows the plain ad over the activity.
package com.adprof.sdk.api;

import android.app.Activity;

public class InterstitialAd extends BaseAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override protected void onLoaded() {
        listener.onAdLoadSuccess();
    }

    @Override protected void onLoadFail(AdError error) {
        listener.onAdLoadFail(error);
    }

    public void showAd(Activity activity) {
        if (!show(activity, null, listener::onAdShow, listener::onAdClick, listener::onAdClose)) {
            listener.onAdShowError(new AdError(AdError.NOT_READY, "interstitial not ready"));
        }
    }
}
