// Stand-in for the WindMill (ToBid) SDK: one native ad an adapter hands back; hands its events on to the host's listener.
package com.windmill.sdk.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData;
import com.windmill.sdk.core.api.ad.feed.WMImage;
import com.windmill.sdk.natives.WMNativePrivacyInfo;

import java.util.List;

/**
 * Holds one native ad's fields through plain getters and setters and hands each call method's
 * event, by its own name, to the host's adapter listener, which drops it when no listener is set.
 * Render success hands on only the view and dislike only the chosen value. Render, bind and
 * destroy do nothing here, and getOriginNativeAdData gives null.
 */
public class WMCustomNativeAdData implements IWMCustomNativeAdData {
    private WMCustomAdapter.Listener adapterListener;
    private int interactionType;
    private int adPatternType;
    private String title;
    private String desc;
    private String iconUrl;
    private String ctaText;
    private String ecpm;
    private List<String> imageUrlList;
    private List<WMImage> imageList;
    private WMNativePrivacyInfo appInfo;

    public void setAdapterListener(WMCustomAdapter.Listener listener) { adapterListener = listener; }

    private void hostEvent(String event, Object data) {
        if (adapterListener != null) adapterListener.onAdapterEvent(event, data);
    }

    public void callNativeAdShow() { hostEvent("callNativeAdShow", null); }

    public void callNativeAdClick() { hostEvent("callNativeAdClick", null); }

    public void callNativeAdShowError(WMAdapterError error) { hostEvent("callNativeAdShowError", error); }

    public void callNativeAdRenderSuccess(View view, float width, float height) { hostEvent("callNativeAdRenderSuccess", view); }

    public void callNativeAdDislikeSelect(int position, String value, boolean enforce) { hostEvent("callNativeAdDislikeSelect", value); }

    public Object getOriginNativeAdData() { return null; }

    public void render() {}

    @Override
    public void destroy() {}

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {}

    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View disLikeView) {}

    public void bindMediaView(Context context, ViewGroup mediaLayout) {}

    public int getInteractionType() { return interactionType; }

    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }

    public int getAdPatternType() { return adPatternType; }

    public void setAdPatternType(int adPatternType) { this.adPatternType = adPatternType; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getCTAText() { return ctaText; }

    public void setCTAText(String ctaText) { this.ctaText = ctaText; }

    public String getEcpm() { return ecpm; }

    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    public List<String> getImageUrlList() { return imageUrlList; }

    public void setImageUrlList(List<String> imageUrlList) { this.imageUrlList = imageUrlList; }

    public List<WMImage> getImageList() { return imageList; }

    public void setImageList(List<WMImage> imageList) { this.imageList = imageList; }

    public WMNativePrivacyInfo getAppInfo() { return appInfo; }

    public void setAppInfo(WMNativePrivacyInfo appInfo) { this.appInfo = appInfo; }
}
