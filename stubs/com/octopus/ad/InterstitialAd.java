// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): interstitial ad, shown over the given activity.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdListener listener) {
        super(context, placementId, listener);
    }

    public void show(Activity activity) {
        showIn(activity, null);
    }
}
