// Stand-in for the WindMill (ToBid) SDK: native load result.
package com.windmill.sdk.natives;

import com.windmill.sdk.WindMillError;

import java.util.List;

public interface WMNativeAdLoadListener {
    void onError(WindMillError error, String placementId);

    void onFeedAdLoad(List<WMNativeAdData> adDataList, String placementId);
}
