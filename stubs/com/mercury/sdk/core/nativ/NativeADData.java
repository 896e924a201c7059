// Stand-in for the Mercury SDK (ad service, not served): one self-render native ad built from the run's ad data.
package com.mercury.sdk.core.nativ;

import android.view.View;

import com.mercury.sdk.core.d;
import com.mercury.sdk.core.model.a;
import com.standin.adn.AdnStandIn;

import java.util.List;

public class NativeADData {
    private final AdnStandIn.Fill fill;
    private NativeADEventListener listener;
    private final d core;

    NativeADData(AdnStandIn.Fill fill) {
        this.fill = fill;
        this.core = new d(new a(fill.title, fill.imageUrls));
    }

    public int getEcpm() { return fill.price; }
    public String getTitle() { return fill.title; }
    public List<String> getImgList() { return fill.imageUrls; }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Binds the host's views: the ad counts as exposed, and a tap on a click view is a click. */
    public void bindAdToView(View container, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(x -> { if (listener != null) listener.onADClicked(); });
        }
        if (listener != null) listener.onADExposed();
    }
}
