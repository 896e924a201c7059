// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): rewarded video; showing it plays to the end at once.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends BaseAd {
    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        super(context, placementId, listener);
    }

    public void show(Activity activity) {
        if (!isLoaded()) return;
        showIn(activity, null);
        ((RewardVideoAdListener) listener).onVideoComplete();
        ((RewardVideoAdListener) listener).onRewarded();
    }
}
