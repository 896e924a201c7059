// Stand-in for the Noah SDK's reward video: shows the plain ad over the load context's activity; closing it ends the video and rewards.
package com.noah.api;

import android.content.Context;

public class RewardedVideoAd extends BaseAd {
    public interface AdListener {
        void onAdError(AdError error);
        void onAdLoaded(RewardedVideoAd ad);
        void onAdShown(RewardedVideoAd ad);
        void onAdClosed(RewardedVideoAd ad);
        void onAdClicked(RewardedVideoAd ad);
        void onVideoStart(RewardedVideoAd ad);
        void onVideoEnd(RewardedVideoAd ad);
        void onRewarded(RewardedVideoAd ad);
    }

    private final AdListener listener;

    private RewardedVideoAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(Context context, String slotId, AdListener listener) {
        RewardedVideoAd ad = new RewardedVideoAd(context, slotId, listener);
        ad.load(listener::onAdError, () -> listener.onAdLoaded(ad));
    }

    public void show() {
        show(null, () -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
        }, () -> listener.onAdClicked(this), () -> {
            listener.onVideoEnd(this);
            listener.onRewarded(this);
            listener.onAdClosed(this);
        });
    }
}
