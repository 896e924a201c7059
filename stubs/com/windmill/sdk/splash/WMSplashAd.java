// Stand-in for the WindMill (ToBid) SDK: a splash ad slot; loads answer from WindMillStandInAds (no fill when it has none), show puts a plain view or the host's mixed view into the container.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.WindMillStandInAds;
import com.windmill.sdk.base.TBError;
import com.windmill.sdk.mix.custom.IWMCustomMixedAdView;
import com.windmill.sdk.mix.custom.IWMCustomViewConfig;
import com.windmill.sdk.mix.custom.IWMMixedAdViewListener;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class WMSplashAd {
    protected final Activity activity;
    protected final WMSplashAdRequest request;
    protected WMAdSourceStatusListener adSourceStatusListener;
    protected WMSplashAdListener splashAdListener;
    protected IWMCustomMixedAdView customMixedAdView;
    protected AdInfo adInfo;
    protected List<WindMillStandInAds.Served> served = new ArrayList<>();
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

    /** Every bid of the last load, highest price first. */
    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (adInfo != null) for (WindMillStandInAds.Served one : served) list.add(one.adInfo);
        return list;
    }

    /** Answers on the main thread, as the SDK does. */
    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    private void deliver() {
        String placementId = request != null ? request.getPlacementId() : null;
        served = WindMillStandInAds.load(placementId, false, adSourceStatusListener);
        adInfo = served.isEmpty() ? null : served.get(0).adInfo;
        if (adInfo == null) loadFailMessages.add(TBError.ERROR_NO_FILL);
        if (splashAdListener == null) return;
        if (adInfo == null) splashAdListener.onSplashAdFailToLoad(TBError.ERROR_NO_FILL, placementId);
        else splashAdListener.onSplashAdSuccessLoad(placementId);
    }

    public boolean isReady() { return adInfo != null; }

    /**
     * A native source is drawn by the host's mixed view, any other by the SDK: a plain view whose
     * click reports a click and whose skip button closes the ad.
     */
    public void showAd(ViewGroup container) {
        String placementId = request != null ? request.getPlacementId() : null;
        if (adInfo == null || container == null) {
            if (splashAdListener != null) splashAdListener.onSplashAdFailToPresent(TBError.ERROR_NO_FILL, placementId);
            return;
        }
        final AdInfo shown = adInfo;
        final WMSplashAdListener listener = splashAdListener;
        WindMillStandInAds.Served winner = served.get(0);
        View view;
        if (winner.nativeData != null && customMixedAdView != null) {
            winner.nativeData.hostListener = new WMNativeAdData.NativeAdInteractionListener() {
                @Override public void onADExposed(AdInfo info) {}

                @Override public void onADClicked(AdInfo info) { if (listener != null) listener.onSplashAdClicked(shown); }

                @Override public void onADRenderSuccess(AdInfo info, View v, float w, float h) {}

                @Override public void onADError(AdInfo info, WindMillError error) {}
            };
            view = customMixedAdView.getView(activity, winner.nativeData, new IWMCustomViewConfig() {
                @Override public int getSkipTime() { return 5; }

                @Override public int getNativeTotalTime() { return 5; }
            }, new IWMMixedAdViewListener() {
                @Override public void showAdError(WindMillError error) {
                    if (listener != null) listener.onSplashAdFailToPresent(error, placementId);
                }

                @Override public void onAdSkip() {}

                @Override public void onAdClose() { if (listener != null) listener.onSplashClosed(shown); }
            });
        } else {
            view = WindMillStandInAds.splashView(activity, winner.bid,
                    v -> { if (listener != null) listener.onSplashAdClicked(shown); },
                    v -> { if (listener != null) listener.onSplashClosed(shown); });
        }
        if (view == null) {
            if (listener != null) listener.onSplashAdFailToPresent(TBError.ERROR_ADN_SHOW, placementId);
            return;
        }
        WindMillStandInAds.attach(container, view);
        if (listener != null) listener.onSplashAdSuccessPresent(shown);
    }

    public void destroy() {
        adInfo = null;
        splashAdListener = null;
    }
}
