// Stand-in for the Meiyue SDK (ad service, not served): one self-render native ad built from the run's ad data.
package com.my.adpoymer.model;

import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.NativeInfoListener;
import com.standin.adn.AdnStandIn;

import java.util.List;

public class MyNativeAdData {
    private final AdnStandIn.Fill fill;
    private NativeInfoListener listener;

    public MyNativeAdData(AdnStandIn.Fill fill) {
        this.fill = fill;
    }

    public int getEcpm() {
        return fill.price;
    }

    public String getTitle() {
        return fill.title;
    }

    public List<String> getImgList() {
        return fill.imageUrls;
    }

    public void setNativeInfoListener(NativeInfoListener listener) {
        this.listener = listener;
    }

    /** Binds the host's views: the ad counts as exposed, and a tap on a click view is a click. */
    public void bindView(ViewGroup container, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(x -> { if (listener != null) listener.onADClicked(); });
        }
        if (listener != null) listener.onADExposed();
    }

    public void resume() {
    }
}
