/*
 * The contract between a WindMill splash or interstitial adapter and the template object that
 * drives one network's ad for it. Java, so that implementers may spell the maps' nullability as
 * they like and callers may read isReady and channelObject as properties.
 */
package com.daltato.ad_tobid_adn;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.windmill.sdk.models.WMBidResult;

import java.util.Map;

public interface AdnMixAd {

    boolean isReady();

    Object getChannelObject();

    void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    /** activity or viewGroup may be null, depending on the ad format. */
    void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    void destroy();

    default void notifyBiddingResult(WMBidResult bidResult) {
    }

    default void onStart(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }
}
