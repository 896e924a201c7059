// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): the load, show and bidding notices that splash, interstitial and rewarded ads share.
package com.octopus.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.adn.AdnStandIn;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    final AdListener listener;
    AdnStandIn.Fill fill;
    View view;

    BaseAd(Context context, String placementId, AdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
    }

    public void loadAd() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) listener.onAdFailedToLoad(204);
            else listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return fill != null && view == null;
    }

    public int getPrice() {
        return fill == null ? 0 : fill.price;
    }

    void showIn(Context context, ViewGroup container) {
        if (!isLoaded()) return;
        view = AdnStandIn.show(context, container, fill.title, listener::onAdClicked, listener::onAdClosed);
        listener.onAdShown();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        fill = null;
    }

    public void sendWinNotice(int price) {
        AdnStandIn.notice("octopus win " + price);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        AdnStandIn.notice("octopus loss " + price + " " + reason + " " + winner);
    }
}
