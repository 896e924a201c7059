// Stand-in for the WindMill (ToBid) SDK: a splash ad slot; with no ad source here every load answers no-fill.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.TBError;
import com.windmill.sdk.mix.custom.IWMCustomMixedAdView;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMSplashAd {
    protected final Activity activity;
    protected final WMSplashAdRequest request;
    protected WMAdSourceStatusListener adSourceStatusListener;
    protected WMSplashAdListener splashAdListener;
    protected IWMCustomMixedAdView customMixedAdView;
    protected AdInfo adInfo;
    protected final List<WindMillError> loadFailMessages = new ArrayList<>();

    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setCustomMixedAdView(IWMCustomMixedAdView view) { customMixedAdView = view; }

    public void setSplashAdListener(WMSplashAdListener listener) { splashAdListener = listener; }

    public WMAdSourceStatusListener getAdSourceStatusListener() { return adSourceStatusListener; }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { adSourceStatusListener = listener; }

    public AdInfo getAdInfo() { return adInfo; }

    public List<WindMillError> getLoadFailMessages() { return loadFailMessages; }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (adInfo != null) list.add(adInfo);
        return list;
    }

    public void loadAdOnly() {
        loadFailMessages.add(TBError.ERROR_NO_FILL);
        if (splashAdListener != null) {
            splashAdListener.onSplashAdFailToLoad(TBError.ERROR_NO_FILL, request != null ? request.getPlacementId() : null);
        }
    }

    public boolean isReady() { return adInfo != null; }

    public void showAd(ViewGroup container) {
        if (splashAdListener != null && adInfo == null) {
            splashAdListener.onSplashAdFailToPresent(TBError.ERROR_NO_FILL, request != null ? request.getPlacementId() : null);
        }
    }

    public void destroy() {
        adInfo = null;
        splashAdListener = null;
    }
}
