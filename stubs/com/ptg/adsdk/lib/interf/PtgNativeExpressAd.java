// Stand-in for the FanWei (Ptg) SDK (ad service, not served): a loaded native ad, as an express view (render) or self-render data (bindView).
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.model.AdError;
import com.standin.adn.AdnStandIn;

import java.util.List;

public class PtgNativeExpressAd extends PtgBidAd {
    private final FrameLayout expressView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdDismiss();
        void onAdClicked();
        void onAdShow();
        void onRenderFail(AdError error);
        void onRenderSuccess(View view);
    }

    public PtgNativeExpressAd(Context context, AdnStandIn.Fill fill, boolean selfRender) {
        super(fill);
        expressView = selfRender ? null : new FrameLayout(context);
    }

    /** The ad's data: title and image urls. */
    public Object getAdvertData() { return fill; }
    public String getTitle() { return fill.title; }
    public List<String> getImageUrls() { return fill.imageUrls; }
    public View getExpressAdView() { return expressView; }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (expressView == null) {
            listener.onRenderFail(new AdError(501, "self-render ad has no express view"));
            return;
        }
        view = AdnStandIn.view(expressView.getContext(), fill.title, listener::onAdClicked, listener::onAdDismiss);
        expressView.addView(view);
        listener.onRenderSuccess(expressView);
        listener.onAdShow();
    }

    /** Self-render: the host's click views click the ad; binding shows it. */
    public void bindView(ViewGroup container, List<View> clickViews) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked());
        listener.onAdShow();
    }
}
