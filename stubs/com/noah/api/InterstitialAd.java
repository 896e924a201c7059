// Stand-in for the Noah SDK's interstitial ad: shows the plain ad over the load context's activity; closing it ends the video.
package com.noah.api;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public interface AdListener {
        void onAdError(AdError error);
        void onAdLoaded(InterstitialAd ad);
        void onAdShown(InterstitialAd ad);
        void onAdClosed(InterstitialAd ad);
        void onAdClicked(InterstitialAd ad);
        void onVideoStart(InterstitialAd ad);
        void onVideoEnd(InterstitialAd ad);
    }

    private final AdListener listener;

    private InterstitialAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(Context context, String slotId, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context, slotId, listener);
        ad.load(listener::onAdError, () -> listener.onAdLoaded(ad));
    }

    public void show() {
        show(null, () -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
        }, () -> listener.onAdClicked(this), () -> {
            listener.onVideoEnd(this);
            listener.onAdClosed(this);
        });
    }
}
