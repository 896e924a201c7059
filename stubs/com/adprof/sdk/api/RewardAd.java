// Stand-in for the LingJu (adprof) SDK's reward video: shows the plain ad over the activity; closing it ends the video and rewards.
package com.adprof.sdk.api;

import android.app.Activity;

public class RewardAd extends BaseAd {
    private final RewardAdListener listener;

    public RewardAd(AdRequest request, RewardAdListener listener) {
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
        boolean shown = show(activity, null, listener::onAdShow, listener::onAdClick, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdClose();
        });
        if (!shown) listener.onAdShowError(new AdError(AdError.NOT_READY, "reward video not ready"));
    }
}
