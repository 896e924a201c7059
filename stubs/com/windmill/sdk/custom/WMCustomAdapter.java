// Stand-in for the WindMill (ToBid) SDK: base of the custom adapters; hands each adapter call on to the host's listener.
package com.windmill.sdk.custom;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.models.WMBidResult;

public abstract class WMCustomAdapter {
    /** Whoever drives the adapter (the SDK, here the host) hears each call by its method name. */
    public interface Listener {
        void onAdapterEvent(String event, Object data);
    }

    private Listener adapterListener;

    public void setAdapterListener(Listener listener) { adapterListener = listener; }

    protected void hostEvent(String event, Object data) {
        if (adapterListener != null) adapterListener.onAdapterEvent(event, data);
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    public void notifyBiddingResult(WMBidResult bidResult) {}

    public void callLoadFail(WMAdapterError error) { hostEvent("callLoadFail", error); }

    public void callLoadBiddingSuccess(BidPrice bidPrice) { hostEvent("callLoadBiddingSuccess", bidPrice); }
}
