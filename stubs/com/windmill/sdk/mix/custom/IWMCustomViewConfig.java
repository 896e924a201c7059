// Stand-in for the WindMill (ToBid) SDK: timing settings of a mixed splash view.
package com.windmill.sdk.mix.custom;

public interface IWMCustomViewConfig {
    int getSkipTime();

    int getNativeTotalTime();
}
