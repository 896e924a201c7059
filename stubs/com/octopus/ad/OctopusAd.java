// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): SDK init, keeping the app id and privacy controller.
package com.octopus.ad;

import android.content.Context;

public class OctopusAd {
    public static String appId;
    public static OctopusAdSdkController controller;

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        OctopusAd.appId = appId;
        OctopusAd.controller = controller;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
