// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): one loaded native ad (a plain picture ad, no app, no video).
package com.octopus.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.standin.adn.AdnStandIn;

import java.util.List;

public class NativeAdResponse {
    private final AdnStandIn.Fill fill;
    private View boundView;

    /** App facts of a download ad. */
    public interface ComplianceInfo {
        String getAppName();
        String getAppVersion();
        String getDeveloperName();
        String getPrivacyUrl();
        String getPermissionsUrl();
        String getFunctionDescUrl();
    }

    NativeAdResponse(AdnStandIn.Fill fill) {
        this.fill = fill;
    }

    /** 1: opens a page; 2 would be an app download. */
    public int getInteractionType() { return 1; }
    public boolean isVideo() { return false; }
    public String getImageUrl() { return fill.imageUrls.isEmpty() ? null : fill.imageUrls.get(0); }
    public List<String> getImageUrls() { return fill.imageUrls; }
    public String getTitle() { return fill.title; }
    public String getDescription() { return fill.title; }
    public String getIconUrl() { return getImageUrl(); }
    public int getPrice() { return fill.price; }
    public int getPictureWidth() { return 0; }
    public int getPictureHeight() { return 0; }
    public ComplianceInfo getComplianceInfo() { return null; }
    public View getVideoView(Context context) { return null; }

    public void setAdWidth(int width) {
    }

    /** Self-render: the host's click views click the ad, its dislike views close it; binding exposes it. */
    public void bindUnifiedView(ViewGroup container, List<View> clickViews, List<View> closeViews, NativeAdEventListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClick());
        if (closeViews != null) for (View v : closeViews) v.setOnClickListener(x -> listener.onAdClose());
        listener.onADExposed();
    }

    /** Express: fills the container with a plain ad view and exposes it. */
    public void bindView(ViewGroup container, NativeAdEventListener listener) {
        boundView = AdnStandIn.view(container.getContext(), fill.title, listener::onAdClick, listener::onAdClose);
        container.addView(boundView);
        listener.onADExposed();
    }

    public void destroy() {
        if (boundView != null && boundView.getParent() instanceof ViewGroup) ((ViewGroup) boundView.getParent()).removeView(boundView);
    }
}
