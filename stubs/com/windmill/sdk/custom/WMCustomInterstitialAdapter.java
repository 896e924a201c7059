// Stand-in for the WindMill (ToBid) SDK: base of a custom interstitial adapter.
package com.windmill.sdk.custom;

public abstract class WMCustomInterstitialAdapter extends WMCustomVideoAdapter {
}
