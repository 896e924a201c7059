// Stand-in for the WindMill (ToBid) SDK: what a mixed splash view tells the SDK.
package com.windmill.sdk.mix.custom;

import com.windmill.sdk.WindMillError;

public interface IWMMixedAdViewListener {
    void showAdError(WindMillError error);

    void onAdSkip();

    void onAdClose();
}
