// Stand-in for the FanWei (Ptg) SDK (ad service, not served): load listeners.
package com.ptg.adsdk.lib.provider;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;

public interface PtgAdNative {
    interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
        void onError(AdError error);
    }

    interface RewardVideoAdListener {
        void onRewardVideoCached(PtgRewardVideoAd ad);
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
        void onError(AdError error);
    }

    interface SplashAdListener {
        void onError(AdError error);
        void onSplashAdLoad(PtgSplashAd ad);
        void onTimeout();
    }

    interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);
        void onError(AdError error);
    }
}
