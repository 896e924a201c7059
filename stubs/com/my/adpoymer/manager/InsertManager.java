// Stand-in for the Meiyue SDK (ad service, not served): interstitial ad loaded from the run's ad data, shown over the requesting activity.
package com.my.adpoymer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.InsertListener;
import com.standin.adn.AdnStandIn;

public class InsertManager {
    private Context context;
    private InsertListener listener;
    private AdnStandIn.Fill fill;
    private View view;

    public static InsertManager getInstance(Context context) {
        return new InsertManager();
    }

    public void requestAd(Context context, String placementId, InsertListener listener, int count) {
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

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void showAd() {
        if (fill == null) return;
        view = AdnStandIn.show(context, null, fill.title, () -> listener.onAdClick(""), () -> listener.onAdDismiss(""));
        listener.onAdDisplay("");
    }

    public void destoryAd() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        fill = null;
    }

    public void setWinNotice(int price) {
        AdnStandIn.notice("meiyue win " + price);
    }

    public void setlossNotice(int price, int reason, String winner) {
        AdnStandIn.notice("meiyue loss " + price + " " + reason + " " + winner);
    }
}
