// Stand-in for the WindMill (ToBid) SDK: shared base of the interstitial and reward adapters.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomVideoAdapter extends WMCustomAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public Object getChannelObject() { return null; }

    public void callLoadSuccess() { hostEvent("callLoadSuccess", null); }

    public void callVideoAdShow() { hostEvent("callVideoAdShow", null); }

    public void callVideoAdClick() { hostEvent("callVideoAdClick", null); }

    public void callVideoAdClosed() { hostEvent("callVideoAdClosed", null); }

    public void callVideoAdPlayComplete() { hostEvent("callVideoAdPlayComplete", null); }

    public void callVideoAdPlayError(WMAdapterError error) { hostEvent("callVideoAdPlayError", error); }
}
