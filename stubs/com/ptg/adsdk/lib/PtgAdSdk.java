// Stand-in for the FanWei (Ptg) SDK (ad service, not served): init and the loaders, answering from the run's ad data.
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.standin.adn.AdnStandIn;

public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    private static PtgSDKConfig config;
    public static boolean personalized;
    public static boolean programmaticRecommend;

    public static PtgAdSdk get() { return INSTANCE; }
    public static void setPersonalizedState(boolean on) { personalized = on; }
    public static void setProgrammaticRecommendState(boolean on) { programmaticRecommend = on; }

    public static void init(Context context, PtgSDKConfig c) {
        if (c.mediaId == null || c.mediaId.isEmpty()) throw new IllegalArgumentException("mediaId is empty");
        config = c;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }

    private static AdError noAd(AdSlot slot) {
        return new AdError(204, "no ad for " + slot.slotId);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener l) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) l.onError(noAd(slot));
            else l.onNativeExpressAdLoad(new PtgNativeExpressAd(context, fill, slot.selfRender));
        });
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, PtgAdNative.RewardVideoAdListener l) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) {
                l.onError(noAd(slot));
                return;
            }
            PtgRewardVideoAd ad = new PtgRewardVideoAd(fill);
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, PtgAdNative.SplashAdListener l) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) l.onError(noAd(slot));
            else l.onSplashAdLoad(new PtgSplashAd(fill));
        });
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, PtgAdNative.InteractionExpressAdListener l) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) l.onError(noAd(slot));
            else l.onInteractionAdLoad(new PtgInteractionAd(fill));
        });
    }
}
