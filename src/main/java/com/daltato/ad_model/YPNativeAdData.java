/*
 * A self-render native ad as the renders read it: its content, the binding of the host's views and
 * its listeners. Written in Java because its implementers take the interaction view lists both
 * with and without nullable elements.
 */
package com.daltato.ad_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltato.ad_protocol.YPAdError;
import com.daltato.ad_protocol.YPAdInfo;

import java.util.List;

public interface YPNativeAdData {
    int getAdPatternType();

    int getInteractionType();

    String getTitle();

    String getDesc();

    String getCTAText();

    Bitmap getAdLogo();

    String getIconUrl();

    String getNetworkId();

    YPAppInfo getAppInfo();

    List<AdImage> getImageList();

    int getVideoWidth();

    int getVideoHeight();

    void setAdLogoParams(FrameLayout.LayoutParams params);

    void registerViewBidder(ViewBinder viewBinder);

    void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View disLikeView);

    void bindMediaView(Context context, ViewGroup mediaLayout);

    void setVideoMute(boolean mute);

    void setInteractionListener(YPNativeAdInteractionListener listener);

    void setMediaListener(YPNativeADMediaListener listener);

    interface YPNativeADMediaListener {
        void onVideoLoad();

        void onVideoError(YPAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    interface YPNativeAdInteractionListener {
        void onADExposed(YPAdInfo adInfo);

        void onADClicked(YPAdInfo adInfo);

        void onADRenderSuccess(YPAdInfo adInfo, View view, float width, float height);

        void onADError(YPAdInfo adInfo, YPAdError error);
    }
}
