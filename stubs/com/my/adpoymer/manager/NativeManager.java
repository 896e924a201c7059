// Stand-in for the Meiyue SDK (ad service, not served): native ads from the run's ad data, as self-render data (constructor) or express views (requestAd).
package com.my.adpoymer.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.MyNativeAdData;
import com.standin.adn.AdnStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeManager {
    private NativeListener listener;
    private AdnStandIn.Fill fill;

    private NativeManager() {
    }

    /** Loads self-render ads: onAdReceived gets MyNativeAdData items. */
    public NativeManager(Context context, String placementId, int count, NativeListener listener, float width, float height) {
        this.listener = listener;
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onAdFailed("404");
                return;
            }
            listener.onAdReceived(new ArrayList<>(Collections.singletonList(new MyNativeAdData(fill))));
        });
    }

    public static NativeManager getInstance(Context context) {
        return new NativeManager();
    }

    /** Loads express ads: OnAdViewReceived gets ready-made views, which NativeRender then shows. */
    public void requestAd(Context context, String placementId, int count, NativeListener listener, float width, float height) {
        this.listener = listener;
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onAdFailed("404");
                return;
            }
            View[] view = new View[1];
            view[0] = AdnStandIn.view(context, fill.title, listener::onAdClick, () -> listener.onADClosed(view[0]));
            List<View> views = new ArrayList<>();
            views.add(view[0]);
            listener.OnAdViewReceived(views);
        });
    }

    public Integer getEcpm() {
        return fill == null ? null : fill.price;
    }

    public Object getAdapter() {
        return this;
    }

    /** The view is ready as it came; rendering reports it as displayed. */
    public void NativeRender(View view) {
        listener.onAdDisplay();
    }

    public void NativeDestory(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void NativeResume(View view) {
    }

    public void setWinNotice(int price) {
        AdnStandIn.notice("meiyue win " + price);
    }

    public void setlossNotice(int price, int reason, String winner) {
        AdnStandIn.notice("meiyue loss " + price + " " + reason + " " + winner);
    }
}
