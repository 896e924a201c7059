// Stand-in for the WindMill (ToBid) SDK: a native ad as the SDK sees it.
package com.windmill.sdk.core.api.ad.feed;

public interface IWMCustomNativeAdData {
    void destroy();
}
