// Stand-in for the Mercury SDK (ad service, not served): interstitial from the run's ad data, shown over the given activity.
package com.mercury.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mercury.sdk.util.ADError;
import com.standin.adn.AdnStandIn;

public class InterstitialAD {
    private final String placementId;
    private InterstitialADListener listener;
    private AdnStandIn.Fill fill;

    public InterstitialAD(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) listener.onNoAD(new ADError(204, "no ad for " + placementId));
            else listener.onADReceive();
        });
    }

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void show(Activity activity) {
        if (fill == null) return;
        AdnStandIn.show(activity, null, fill.title, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        fill = null;
    }
}
