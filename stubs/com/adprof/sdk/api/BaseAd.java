// Stand-in for the LingJu (adprof) SDK: what its splash, interstitial and reward ads share (load from the run's ad data, plain view, bid notices).
package com.adprof.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.standin.adn.AdnStandIn;

import java.util.Map;

public abstract class BaseAd {
    protected final AdRequest request;
    protected AdnStandIn.Fill fill;
    protected View view;

    protected BaseAd(AdRequest request) {
        this.request = request;
    }

    /** Loads the run's ad for the request's code id later on the main thread; none is a load failure. */
    public void loadAd() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(request.getCodeId());
            if (fill == null) {
                onLoadFail(new AdError(AdError.NO_FILL, "no ad for " + request.getCodeId()));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();
    protected abstract void onLoadFail(AdError error);

    public boolean isReady() {
        return fill != null && view == null;
    }

    public int getBidPrice() {
        return fill == null ? 0 : fill.price;
    }

    public void destroyAd() {
        fill = null;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Puts the plain ad into the container, or over the activity's content when the container is null, and shows it. */
    protected boolean show(Activity activity, ViewGroup container, Runnable shown, Runnable click, Runnable close) {
        if (!isReady()) return false;
        view = AdnStandIn.show(activity, container, fill.title, click, () -> {
            fill = null;
            close.run();
        });
        shown.run();
        return true;
    }

    public void sendWinNotify(Map<String, Object> params) {
        AdnStandIn.notice("adprof win " + params);
    }

    public void sendLossNotify(Map<String, Object> params) {
        AdnStandIn.notice("adprof loss " + params);
    }
}
