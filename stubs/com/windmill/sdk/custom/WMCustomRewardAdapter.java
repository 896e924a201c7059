// Stand-in for the WindMill (ToBid) SDK: base of a custom reward-video adapter.
package com.windmill.sdk.custom;

public abstract class WMCustomRewardAdapter extends WMCustomVideoAdapter {
    public void callVideoAdReward(boolean rewarded) { hostEvent("callVideoAdReward", rewarded); }
}
