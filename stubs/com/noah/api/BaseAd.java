// Stand-in for the Noah SDK: what its splash, interstitial, reward and native ads share (load from the run's ad data, plain view, bid notices).
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.adn.AdnStandIn;

import java.util.function.Consumer;

public abstract class BaseAd {
    protected final Context context;
    protected final String slotId;
    protected AdnStandIn.Fill fill;
    protected View view;

    protected BaseAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /** Loads the run's ad for the slot id later on the main thread: loaded runs, or none is reported as no fill. */
    protected void load(Consumer<AdError> onError, Runnable loaded) {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(slotId);
            if (fill == null) onError.accept(new AdError(AdError.NO_FILL, "no ad for " + slotId)); else loaded.run();
        });
    }

    public int getPrice() {
        return fill == null ? 0 : fill.price;
    }

    public boolean isValid() {
        return fill != null && view == null;
    }

    /** Puts the plain ad into the container, or over the load context's activity when the container is null, and shows it. */
    protected void show(ViewGroup container, Runnable shown, Runnable click, Runnable close) {
        if (!isValid() || (container == null && !(context instanceof Activity))) return;
        view = AdnStandIn.show(context, container, fill.title, click, () -> {
            fill = null;
            close.run();
        });
        shown.run();
    }

    public void destroy() {
        fill = null;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void sendWinNotification(int price) {
        AdnStandIn.notice("noah win " + price);
    }

    public void sendLossNotification(int price, int reason) {
        AdnStandIn.notice("noah loss " + price + " " + reason);
    }
}
