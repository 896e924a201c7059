// Stand-in for the WindMill (ToBid) SDK: the host's view for a mixed (self-render) splash.
package com.windmill.sdk.mix.custom;

import android.content.Context;
import android.view.View;

import com.windmill.sdk.natives.WMNativeAdData;

public interface IWMCustomMixedAdView {
    View getView(Context context, WMNativeAdData adData, IWMCustomViewConfig config, IWMMixedAdViewListener listener);

    void destroy();
}
