// Stand-in for the FanWei (Ptg) SDK (ad service, not served): a loaded splash ad.
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;
import com.standin.adn.AdnStandIn;

public class PtgSplashAd extends PtgBidAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDismiss(int reason);
        void onAdSkip();
        void onAdTimeOver();
        void onRenderError(AdError error);
        void onRenderSuccess();
    }

    public PtgSplashAd(AdnStandIn.Fill fill) {
        super(fill);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The close button skips the splash. */
    public void showAd(ViewGroup container) {
        if (!isReady()) return;
        if (container == null) {
            listener.onRenderError(new AdError(500, "no container"));
            return;
        }
        // No countdown runs, unlike the SDK's splash, so onAdTimeOver and onDismiss never fire;
        // closing calls onAdSkip.
        view = AdnStandIn.show(container.getContext(), container, fill.title, listener::onAdClicked, listener::onAdSkip);
        listener.onRenderSuccess();
        listener.onAdShow();
    }
}
