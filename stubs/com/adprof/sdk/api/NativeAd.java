// Stand-in for the LingJu (adprof) SDK's native ad loader: one item from the run's ad data for the code id.
package com.adprof.sdk.api;

import com.standin.adn.AdnStandIn;

import java.util.Collections;
import java.util.Map;

public class NativeAd {
    private final AdRequest request;
    private final NativeAdLoadListener listener;
    private NativeAdData data;

    public NativeAd(AdRequest request, NativeAdLoadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        AdnStandIn.post(() -> {
            AdnStandIn.Fill fill = AdnStandIn.find(request.getCodeId());
            if (fill == null) {
                listener.onAdError(new AdError(AdError.NO_FILL, "no ad for " + request.getCodeId()));
                return;
            }
            data = new NativeAdData(fill, request.isExpressAd());
            listener.onAdLoad(Collections.singletonList(data));
        });
    }

    public void destroyAd() {
        if (data != null) data.destroy();
    }

    public void sendWinNotify(Map<String, Object> params) {
        AdnStandIn.notice("adprof win " + params);
    }

    public void sendLossNotify(Map<String, Object> params) {
        AdnStandIn.notice("adprof loss " + params);
    }
}
