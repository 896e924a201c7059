package com.jz.ad.nativelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A native ad slot of the record page. It keeps the position it was asked for and stays hidden
 * until an ad is rendered into it; hideAdView empties and hides it.
 */
public class NativeBannerAdView extends FrameLayout {
    private String positionId;

    public NativeBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showNativeAd(String positionId) {
        this.positionId = positionId;
    }

    public void hideAdView() {
        positionId = null;
        removeAllViews();
        setVisibility(GONE);
    }
}
