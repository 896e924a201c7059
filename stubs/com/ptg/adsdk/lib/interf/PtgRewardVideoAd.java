// Stand-in for the FanWei (Ptg) SDK (ad service, not served): a loaded rewarded video; showing it plays to the end at once.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;
import com.standin.adn.AdnStandIn;

public class PtgRewardVideoAd extends PtgBidAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdClose();
        void onVideoComplete();
        void onRewardVerify(boolean verified);
        void onVideoError(AdError error);
    }

    public PtgRewardVideoAd(AdnStandIn.Fill fill) {
        super(fill);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!isReady()) return;
        view = AdnStandIn.show(activity, null, fill.title, listener::onAdClicked, listener::onAdClose);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true);
    }
}
