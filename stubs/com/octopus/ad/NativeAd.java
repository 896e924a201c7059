// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): native loader over the run's ad data.
package com.octopus.ad;

import android.content.Context;

import com.standin.adn.AdnStandIn;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private final NativeAdListener listener;
    private AdnStandIn.Fill fill;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
    }

    public void loadAd() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) listener.onAdFailed(204);
            else listener.onAdLoaded(new NativeAdResponse(fill));
        });
    }

    public int getPrice() {
        return fill == null ? 0 : fill.price;
    }

    public void sendWinNotice(int price) {
        AdnStandIn.notice("octopus win " + price);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        AdnStandIn.notice("octopus loss " + price + " " + reason + " " + winner);
    }
}
