// Stand-in for the Noah SDK's native ad container: holds the host's ad layout.
package com.noah.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
