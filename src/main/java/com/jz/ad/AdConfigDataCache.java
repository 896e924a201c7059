package com.jz.ad;

import com.daltato.ad_core.init.AdInit;

/**
 * The app's ad switch: ads show once the ad module has started, which it does not when the app
 * wants no ads.
 */
public class AdConfigDataCache {

    public static boolean getAdSwitch() {
        return AdInit.INSTANCE.isInit();
    }
}
