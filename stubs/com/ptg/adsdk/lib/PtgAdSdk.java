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

/**
 * Unlike the real SDK, which requests ads over the network, each loader here looks up the slot id
 * in AdnStandIn's data and answers on a later main-thread turn; an id with no data gets error 204.
 */
public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    private static PtgSDKConfig config;
    public static boolean personalized;
    public static boolean programmaticRecommend;

    public static PtgAdSdk get() { return INSTANCE; }
    public static void setPersonalizedState(boolean on) { personalized = on; }
    public static void setProgrammaticRecommendState(boolean on) { programmaticRecommend = on; }

    public static void init(Context context, PtgSDKConfig config) {
        if (config.mediaId == null || config.mediaId.isEmpty()) throw new IllegalArgumentException("mediaId is empty");
        PtgAdSdk.config = config;
    }

    public static PtgSDKConfig getConfig() {
        return config;
    }

    private static AdError noAd(AdSlot slot) {
        return new AdError(204, "no ad for " + slot.slotId);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) listener.onError(noAd(slot));
            else listener.onNativeExpressAdLoad(new PtgNativeExpressAd(context, fill, slot.selfRender));
        });
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, PtgAdNative.RewardVideoAdListener listener) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) {
                listener.onError(noAd(slot));
                return;
            }
            PtgRewardVideoAd ad = new PtgRewardVideoAd(fill);
            listener.onRewardVideoAdLoad(ad);
            // Cached follows load at once here, with no video download.
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, PtgAdNative.SplashAdListener listener) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) listener.onError(noAd(slot));
            else listener.onSplashAdLoad(new PtgSplashAd(fill));
        });
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, PtgAdNative.InteractionExpressAdListener listener) {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(slot.slotId);
            if (fill == null) listener.onError(noAd(slot));
            else listener.onInteractionAdLoad(new PtgInteractionAd(fill));
        });
    }
}
