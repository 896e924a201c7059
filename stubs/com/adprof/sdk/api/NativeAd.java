// Stand-in for the LingJu (adprof) SDK's native ad loader: one item from the run's offer for the code id.
package com.adprof.sdk.api;

import com.adprof.sdk.StandIn;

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
        StandIn.later(() -> {
            StandIn.Offer offer = StandIn.ADS.get(request.getCodeId());
            if (offer == null) {
                listener.onAdError(new AdError(AdError.NO_FILL, "no ad for " + request.getCodeId()));
                return;
            }
            data = new NativeAdData(offer, request.isExpressAd());
            listener.onAdLoad(Collections.singletonList(data));
        });
    }

    public void destroyAd() {
        if (data != null) data.destroy();
    }

    public void sendWinNotify(Map<String, Object> params) {
        StandIn.NOTICES.add("win " + request.getCodeId() + " " + params);
    }

    public void sendLossNotify(Map<String, Object> params) {
        StandIn.NOTICES.add("loss " + request.getCodeId() + " " + params);
    }
}
