// Stand-in for the Noah SDK: what its splash, interstitial and reward ads share (load from the run's offers, plain view, bid notices).
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.noah.StandIn;

import java.util.function.Consumer;

public abstract class BaseAd {
    protected final Context context;
    protected final String slotId;
    protected StandIn.Offer offer;
    protected View view;

    protected BaseAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /** Loads the run's offer for the slot id later on the main thread: loaded runs, or none is reported as no fill. */
    protected void load(Consumer<AdError> onError, Runnable loaded) {
        StandIn.later(() -> {
            offer = StandIn.ADS.get(slotId);
            if (offer == null) onError.accept(new AdError(AdError.NO_FILL, "no ad for " + slotId)); else loaded.run();
        });
    }

    public int getPrice() {
        return offer == null ? 0 : offer.price;
    }

    public boolean isValid() {
        return offer != null && view == null;
    }

    /** Puts the plain ad into the container, or over the load context's activity when the container is null. */
    protected void show(ViewGroup container, Runnable shown, Runnable click, Runnable close) {
        if (!isValid() || (container == null && !(context instanceof Activity))) return;
        view = StandIn.view(container != null ? container.getContext() : context, offer.title, shown, click, () -> {
            destroy();
            close.run();
        });
        if (container != null) container.addView(view); else ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    public void destroy() {
        offer = null;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void sendWinNotification(int price) {
        StandIn.NOTICES.add("win " + slotId + " " + price);
    }

    public void sendLossNotification(int price, int reason) {
        StandIn.NOTICES.add("loss " + slotId + " " + price + " " + reason);
    }
}
