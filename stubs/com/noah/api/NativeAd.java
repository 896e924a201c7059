// Stand-in for the Noah SDK's native ad: the run's ad data as assets, a plain express view, or the host's views for a self-render ad.
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.standin.adn.AdnStandIn;
import com.noah.common.Image;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends BaseAd {
    public interface AdListener {
        void onAdLoaded(NativeAd ad);
        void onAdLoaded(List<NativeAd> ads);
        void onAdShown(NativeAd ad);
        void onAdClosed(NativeAd ad);
        void onAdClicked(NativeAd ad);
        void onAdEvent(NativeAd ad, int event, Object extra);
        void onDownloadStatusChanged(NativeAd ad, int status);
        void onAdError(AdError error);
    }

    public interface DownloadApkInfoCallback {
        void onResult(DownloadApkInfo info);
    }

    public static class DownloadApkInfo {
        public String appName, versionName, authorName, privacyAgreementUrl, permissionUrl, functionDescUrl;

        public String getAppName() { return appName; }
        public String getVersionName() { return versionName; }
        public String getAuthorName() { return authorName; }
        public String getPrivacyAgreementUrl() { return privacyAgreementUrl; }
        public String getPermissionUrl() { return permissionUrl; }
        public String getFunctionDescUrl() { return functionDescUrl; }
    }

    /** The ad's title and images; the run's ads are no app or video ads. */
    public class NativeAssets {
        private final List<Image> covers = new ArrayList<>();

        NativeAssets() {
            for (String url : fill.imageUrls) covers.add(new Image(url, 0, 0));
        }

        public boolean isAppAd() { return false; }
        public boolean isVideo() { return false; }
        /** 1 one large image, 3 a group of three or more. */
        public int getCreateType() { return covers.size() >= 3 ? 3 : 1; }
        public String getCallToAction() { return null; }
        public List<Image> getCovers() { return covers; }
        public Image getCover() { return covers.isEmpty() ? null : covers.get(0); }
        public String getTitle() { return fill.title; }
        public String getDescription() { return null; }
        public Image getIcon() { return null; }
    }

    private final AdListener listener;
    private NativeAssets assets;

    private NativeAd(Context context, String slotId, AdListener listener) {
        super(context, slotId);
        this.listener = listener;
    }

    public static void getAd(Context context, String slotId, RequestInfo info, AdListener listener) {
        NativeAd ad = new NativeAd(context, slotId, listener);
        ad.load(listener::onAdError, () -> {
            ad.assets = ad.new NativeAssets();
            listener.onAdLoaded(ad);
        });
    }

    public NativeAssets getAdAssets() {
        return assets;
    }

    /** The plain express view; it closes through its close text. */
    public View getView(Activity activity) {
        if (view == null && fill != null) {
            view = AdnStandIn.view(activity != null ? activity : context, fill.title, () -> listener.onAdClicked(this),
                    () -> listener.onAdClosed(this));
            AdnStandIn.onShown(view, () -> listener.onAdShown(this));
        }
        return view;
    }

    /** A self-render ad: shown once the ad view is on screen, a tap on a clickable view is a click. */
    public void registerViewForInteraction(NativeAdView adView, List<View> clickViews, List<View> creativeViews) {
        AdnStandIn.onShown(adView, () -> listener.onAdShown(this));
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(this));
    }

    /** The run's ads are no app ads, so there is no download info. */
    public void fetchDownloadApkInfo(DownloadApkInfoCallback callback) {
        callback.onResult(null);
    }
}
