// Stand-in for the WindMill (ToBid) SDK: base of a custom native adapter.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Base of a native adapter; callLoadSuccess hands the ad list to the host's listener.
 */
public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    protected Map<String, Object> localExtra;

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public boolean isExpressRender() { return false; }

    public void callLoadSuccess(List<? extends IWMCustomNativeAdData> adDataList) { hostEvent("callLoadSuccess", adDataList); }
}
