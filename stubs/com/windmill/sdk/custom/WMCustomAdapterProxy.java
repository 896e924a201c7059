// Stand-in for the WindMill (ToBid) SDK: base of a custom network's init class, which the SDK loads by name; hands the init result on to the host's listener.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    private WMCustomAdapter.Listener adapterListener;

    public void setAdapterListener(WMCustomAdapter.Listener listener) { adapterListener = listener; }

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public void callInitSuccess() {
        if (adapterListener != null) adapterListener.onAdapterEvent("callInitSuccess", null);
    }

    public void callInitFail(int code, String message) {
        if (adapterListener != null) adapterListener.onAdapterEvent("callInitFail", new WMAdapterError(code, message));
    }
}
