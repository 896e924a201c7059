// Stand-in for the FanWei (Ptg) SDK (ad service, not served): a loaded interstitial, shown over the given activity.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;
import com.standin.adn.AdnStandIn;

public class PtgInteractionAd extends PtgBidAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
        void onRenderError(AdError error);
    }

    public PtgInteractionAd(AdnStandIn.Fill fill) {
        super(fill);
    }

    public void setInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (!isReady()) return;
        view = AdnStandIn.show(activity, null, fill.title, listener::onAdClicked, listener::onAdDismiss);
        listener.onAdShow();
    }

    /** Closes a shown interstitial. */
    public void closureInterstitialAd() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdDismiss();
        }
    }
}
