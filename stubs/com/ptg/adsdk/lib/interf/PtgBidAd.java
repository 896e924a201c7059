// Stand-in for the FanWei (Ptg) SDK (ad service, not served): price and bidding notices that every Ptg ad shares.
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.standin.adn.AdnStandIn;

public abstract class PtgBidAd {
    final AdnStandIn.Fill fill;
    View view;
    boolean destroyed;

    PtgBidAd(AdnStandIn.Fill fill) {
        this.fill = fill;
    }

    public int getEcpm() {
        return fill.price;
    }

    public boolean isReady() {
        return !destroyed && view == null;
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void notifyBidWin(double price, double secondPrice) {
        AdnStandIn.notice("ptg win " + price);
    }

    public void notifyBidLoss(AdBidLossReason reason) {
        AdnStandIn.notice("ptg loss " + reason.getLossOtherReason());
    }
}
