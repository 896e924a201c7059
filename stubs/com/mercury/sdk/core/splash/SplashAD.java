// Stand-in for the Mercury SDK (ad service, not served): splash from the run's ad data; fetchAdOnly loads, showAd shows it in a container.
package com.mercury.sdk.core.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mercury.sdk.core.d;
import com.mercury.sdk.core.model.a;
import com.mercury.sdk.util.ADError;
import com.standin.adn.AdnStandIn;

public class SplashAD {
    private final Context context;
    private final String placementId;
    private final SplashADListener listener;
    private AdnStandIn.Fill fill;
    private View view;
    private d core;

    public SplashAD(Context context, String placementId, SplashADListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) listener.onNoAD(new ADError(204, "no ad for " + placementId));
            else {
                core = new d(new a(fill.title, fill.imageUrls));
                listener.onADLoaded();
            }
        });
    }

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void showAd(ViewGroup container) {
        if (fill == null) return;
        view = AdnStandIn.show(context, container, fill.title, listener::onADClicked, listener::onADDismissed);
        listener.onADExposure();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        fill = null;
    }
}
