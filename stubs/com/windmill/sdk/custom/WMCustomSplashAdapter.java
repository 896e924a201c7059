// Stand-in for the WindMill (ToBid) SDK: base of a custom splash adapter.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.windmill.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * Base of a splash adapter: each call method hands its event by name to the host's listener.
 */
public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(ViewGroup viewGroup, Map<String, Object> serverExtra);

    public Object getChannelObject() { return null; }

    public void onStart(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void callLoadSuccess() { hostEvent("callLoadSuccess", null); }

    public void callSplashAdShow() { hostEvent("callSplashAdShow", null); }

    public void callSplashAdClick() { hostEvent("callSplashAdClick", null); }

    public void callSplashAdClosed() { hostEvent("callSplashAdClosed", null); }

    public void callSplashAdSkipped() { hostEvent("callSplashAdSkipped", null); }

    public void callSplashAdShowError(WMAdapterError error) { hostEvent("callSplashAdShowError", error); }
}
