// Stand-in for the LingJu (adprof) SDK: what its splash, interstitial and reward ads share (load from the run's offers, bid notices).
package com.adprof.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adprof.sdk.StandIn;

import java.util.Map;

public abstract class BaseAd {
    protected final AdRequest request;
    protected StandIn.Offer offer;
    protected View view;

    protected BaseAd(AdRequest request) {
        this.request = request;
    }

    /** Loads the offer for the request's code id; none is a load failure. */
    public void loadAd() {
        StandIn.later(() -> {
            offer = StandIn.ADS.get(request.getCodeId());
            if (offer == null) {
                onLoadFail(new AdError(AdError.NO_FILL, "no ad for " + request.getCodeId()));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();
    protected abstract void onLoadFail(AdError error);

    public boolean isReady() {
        return offer != null && view == null;
    }

    public int getBidPrice() {
        return offer == null ? 0 : offer.price;
    }

    public void destroyAd() {
        offer = null;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Puts the plain ad into the container, or over the activity's content when the container is null. */
    protected boolean show(Activity activity, ViewGroup container, Runnable shown, Runnable click, Runnable close) {
        if (!isReady()) return false;
        view = StandIn.view(container != null ? container.getContext() : activity, offer.title, shown, click, () -> {
            destroyAd();
            close.run();
        });
        if (container != null) container.addView(view); else activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        return true;
    }

    public void sendWinNotify(Map<String, Object> params) {
        StandIn.NOTICES.add("win " + request.getCodeId() + " " + params);
    }

    public void sendLossNotify(Map<String, Object> params) {
        StandIn.NOTICES.add("loss " + request.getCodeId() + " " + params);
    }
}
