// Stand-in for the LingJu (adprof) SDK's native ad item: the offer's fields, a plain express view, or the host's views for a self-render ad.
package com.adprof.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.adprof.sdk.StandIn;

import java.util.List;

public class NativeAdData {
    private final StandIn.Offer offer;
    private final boolean express;
    private View expressView;
    private NativeAdEventListener listener;

    NativeAdData(StandIn.Offer offer, boolean express) {
        this.offer = offer;
        this.express = express;
    }

    public int getBidPrice() { return offer.price; }
    public String getTitle() { return offer.title; }
    public List<String> getImageUrls() { return offer.imageUrls; }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /** The plain ad view of an express ad (null for a self-render ad or without a context). */
    public View getExpressView() {
        if (express && expressView == null && StandIn.app() != null) {
            expressView = StandIn.view(StandIn.app(), offer.title, this::exposed, this::clicked, () -> {
                if (listener != null) listener.onAdClosed();
            });
        }
        return expressView;
    }

    /** A self-render ad: the host's view counts as shown once on screen, a tap on a clickable view is a click. */
    public void registerViewForInteraction(View view, List<View> clickViews) {
        StandIn.onShown(view, this::exposed);
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> clicked());
    }

    private void exposed() {
        if (listener != null) listener.onAdExposed();
    }

    private void clicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void destroy() {
        if (expressView != null && expressView.getParent() instanceof ViewGroup) ((ViewGroup) expressView.getParent()).removeView(expressView);
        listener = null;
    }
}
