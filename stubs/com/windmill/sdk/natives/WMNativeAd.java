// Stand-in for the WindMill (ToBid) SDK: a native ad slot; with no ad source here every load answers no-fill.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WMAdSourceStatusListener;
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

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { adSourceStatusListener = listener; }

    public void setNativeAdLoadListener(WMNativeAdLoadListener listener) { nativeAdLoadListener = listener; }

    public void loadAd(int adCount) {
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.onError(TBError.ERROR_NO_FILL, request != null ? request.getPlacementId() : null);
        }
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (adInfo != null) list.add(adInfo);
        return list;
    }

    public AdInfo getAdInfo() { return adInfo; }

    public void destroy() { adInfo = null; }
}
