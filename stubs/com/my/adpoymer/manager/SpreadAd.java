// Stand-in for the Meiyue SDK (ad service, not served): splash ad; it loads on construction from the run's ad data.
package com.my.adpoymer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.standin.adn.AdnStandIn;

public class SpreadAd {
    private final Context context;
    private final SpreadListener listener;
    private AdnStandIn.Fill fill;
    private View view;

    public SpreadAd(Context context, String placementId, ViewGroup container, SpreadListener listener, int timeout, int count) {
        this.context = context;
        this.listener = listener;
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onAdFailed("no ad for " + placementId);
                return;
            }
            listener.onAdReceived(placementId);
            listener.onRenderSuccess();
        });
    }

    public boolean isReady() {
        return fill != null && view == null;
    }

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void showSplash(ViewGroup container) {
        if (!isReady()) return;
        view = AdnStandIn.show(context, container, fill.title, listener::onAdClick, () -> listener.onAdClose(""));
        listener.onAdDisplay("");
    }

    public void onDestroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setWinNotice(int price) {
        AdnStandIn.notice("meiyue win " + price);
    }

    public void setlossNotice(int price, int reason, String winner) {
        AdnStandIn.notice("meiyue loss " + price + " " + reason + " " + winner);
    }
}
