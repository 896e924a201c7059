// Stand-in for the WindMill (ToBid) SDK: a loaded native ad; plain defaults, subclasses give the data.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.core.api.ad.feed.WMImage;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    public interface WMDislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface WMNativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    protected NativeAdInteractionListener interactionListener;
    protected WMDislikeInteractionCallback dislikeInteractionCallback;
    protected WMNativeADMediaListener mediaListener;
    protected AppDownloadListener downloadListener;

    public boolean isExpressAd() { return false; }

    public int getAdPatternType() { return 0; }

    public int getInteractionType() { return 0; }

    public String getTitle() { return null; }

    public String getDesc() { return null; }

    public String getCTAText() { return null; }

    public Bitmap getAdLogo() { return null; }

    public String getIconUrl() { return null; }

    public int getNetworkId() { return 0; }

    public List<String> getImageUrlList() { return null; }

    public List<WMImage> getImageList() { return null; }

    public WMNativePrivacyInfo getAppInfo() { return null; }

    public int getVideoWidth() { return 0; }

    public int getVideoHeight() { return 0; }

    public Object getOriginNativeAdData() { return null; }

    public void setAdLogoParams(FrameLayout.LayoutParams params) {}

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {}

    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View disLikeView) {}

    public void bindMediaView(Context context, ViewGroup mediaLayout) {}

    public void setVideoMute(boolean mute) {}

    public void setDislikeInteractionCallback(Activity activity, WMDislikeInteractionCallback callback) { dislikeInteractionCallback = callback; }

    public void setInteractionListener(NativeAdInteractionListener listener) { interactionListener = listener; }

    public void setMediaListener(WMNativeADMediaListener listener) { mediaListener = listener; }

    public void setDownloadListener(AppDownloadListener listener) { downloadListener = listener; }

    public void render() {}

    public void destroy() {}
}
