// Stand-in for the Mercury SDK (ad service, not served): rewarded video from the run's ad data; showing it plays to the end at once.
package com.mercury.sdk.core.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.mercury.sdk.util.ADError;
import com.standin.adn.AdnStandIn;

public class RewardVideoAD {
    private final String placementId;
    private final RewardVideoADListener listener;
    private AdnStandIn.Fill fill;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onNoAD(new ADError(204, "no ad for " + placementId));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void showAD(Activity activity) {
        if (fill == null) return;
        AdnStandIn.show(activity, null, fill.title, listener::onADClicked, listener::onADClose);
        listener.onADShow();
        listener.onADExposure();
        listener.onVideoComplete();
        listener.onReward();
    }

    public void destroy() {
        fill = null;
    }
}
