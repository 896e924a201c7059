// Stand-in for the Meiyue SDK (ad service, not served): rewarded video loaded from the run's ad data; showing it plays to the end at once.
package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.VideoListener;
import com.standin.adn.AdnStandIn;

public class VideoManager {
    private Context context;
    private VideoListener listener;
    private AdnStandIn.Fill fill;

    public static VideoManager getInstance(Context context) {
        return new VideoManager();
    }

    public void request(Context context, String placementId, String userId, String extra, int count, int orientation, VideoListener listener) {
        this.context = context;
        this.listener = listener;
        AdnStandIn.post(() -> {
            fill = AdnStandIn.find(placementId);
            if (fill == null) {
                listener.onAdFailed("no ad for " + placementId);
                return;
            }
            listener.onAdReceive();
            listener.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return fill != null;
    }

    public int getEcpm() {
        return fill == null ? 0 : fill.price;
    }

    public void showAd() {
        if (fill == null) return;
        AdnStandIn.show(context, null, fill.title, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, fill.title);
    }

    public void onDestory() {
        fill = null;
    }

    public void setWinNotice(int price) {
        AdnStandIn.notice("meiyue win " + price);
    }

    public void setlossNotice(int price, int reason, String winner) {
        AdnStandIn.notice("meiyue loss " + price + " " + reason + " " + winner);
    }
}
