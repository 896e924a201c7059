package com.jz.ad;

/**
 * The app's ad switch from the ad config; ads show until the config turns them off.
 */
public class AdConfigDataCache {
    private static volatile boolean adSwitch = true;

    public static boolean getAdSwitch() {
        return adSwitch;
    }
}
