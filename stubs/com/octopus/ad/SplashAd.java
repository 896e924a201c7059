// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): splash ad; it starts loading when built.
package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    public SplashAd(Context context, String placementId, AdListener listener) {
        super(context, placementId, listener);
        loadAd();
    }

    public void showAd(ViewGroup container) {
        showIn(context, container);
    }
}
