// Stand-in for the WindMill (ToBid) SDK: a native ad slot; loads answer from WindMillStandInAds, no fill when it has none.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillStandInAds;
import com.windmill.sdk.base.TBError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    protected final Context context;
    protected final WMNativeAdRequest request;
    protected WMAdSourceStatusListener adSourceStatusListener;
    protected WMNativeAdLoadListener nativeAdLoadListener;
    protected AdInfo adInfo;
    protected List<WindMillStandInAds.Served> served = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { adSourceStatusListener = listener; }

    public void setNativeAdLoadListener(WMNativeAdLoadListener listener) { nativeAdLoadListener = listener; }

    /** Answers, on the main thread as the SDK does, the adCount highest bids; the other bids stay as valid caches. */
    public void loadAd(int adCount) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(adCount));
    }

    private void deliver(int adCount) {
        String placementId = request != null ? request.getPlacementId() : null;
        served = WindMillStandInAds.load(placementId, true, adSourceStatusListener);
        adInfo = served.isEmpty() ? null : served.get(0).adInfo;
        if (nativeAdLoadListener == null) return;
        if (adInfo == null) {
            nativeAdLoadListener.onError(TBError.ERROR_NO_FILL, placementId);
            return;
        }
        List<WMNativeAdData> ads = new ArrayList<>();
        for (int i = 0; i < served.size() && i < Math.max(adCount, 1); i++) ads.add(served.get(i).nativeData);
        nativeAdLoadListener.onFeedAdLoad(ads, placementId);
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (adInfo != null) for (WindMillStandInAds.Served one : served) list.add(one.adInfo);
        return list;
    }

    public AdInfo getAdInfo() { return adInfo; }

    public void destroy() {
        adInfo = null;
        served = new ArrayList<>();
    }
}
