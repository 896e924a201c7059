// Stand-in for the Noah SDK's media view; the run's ads carry no video, so it stays empty.
package com.noah.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void destroy() {
        removeAllViews();
    }
}
