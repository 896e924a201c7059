// Stand-in for the WindMill (ToBid) SDK: an interstitial ad slot (only named as a type by the material collectors).
package com.windmill.sdk.interstitial;

public class WMInterstitialAd {
}
