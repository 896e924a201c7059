// Stand-in for the LingJu (adprof) SDK's native load listener.
package com.adprof.sdk.api;

import java.util.List;

public interface NativeAdLoadListener {
    void onAdLoad(List<? extends NativeAdData> list);
    void onAdError(AdError error);
}
