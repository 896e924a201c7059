// Stand-in for the LingJu (adprof) SDK's native ad item: the run's ad data, a plain express view, or the host's views for a self-render ad.
package com.adprof.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.adn.AdnStandIn;

import java.util.List;

public class NativeAdData {
    private final AdnStandIn.Fill fill;
    private final boolean express;
    private View expressView;
    private NativeAdEventListener listener;

    NativeAdData(AdnStandIn.Fill fill, boolean express) {
        this.fill = fill;
        this.express = express;
    }

    public int getBidPrice() { return fill.price; }
    public String getTitle() { return fill.title; }
    public List<String> getImageUrls() { return fill.imageUrls; }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /** The plain ad view of an express ad (null for a self-render ad or without a context). */
    public View getExpressView() {
        Context app = app();
        if (express && expressView == null && app != null) {
            expressView = AdnStandIn.view(app, fill.title, this::clicked, () -> {
                if (listener != null) listener.onAdClosed();
            });
            AdnStandIn.onShown(expressView, this::exposed);
        }
        return expressView;
    }

    /** A self-render ad: the host's view counts as shown once on screen, a tap on a clickable view is a click. */
    public void registerViewForInteraction(View view, List<View> clickViews) {
        AdnStandIn.onShown(view, this::exposed);
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> clicked());
    }

    private void exposed() {
        if (listener != null) listener.onAdExposed();
    }

    private void clicked() {
        if (listener != null) listener.onAdClicked();
    }

    /** The application context, which the SDK takes for itself as the real one does at start. */
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void destroy() {
        if (expressView != null && expressView.getParent() instanceof ViewGroup) ((ViewGroup) expressView.getParent()).removeView(expressView);
        listener = null;
    }
}
