// Stand-in for the Mercury SDK (ad service, not served): SDK settings and init, kept for the run to read.
package com.mercury.sdk.core.config;

import android.content.Context;

public class MercuryAD {
    public static boolean trackAD;
    public static boolean installReceiver;
    public static boolean debug;
    public static String appId;
    public static MercuryPrivacyController privacyController;

    public static void enableTrackAD(boolean enable) { trackAD = enable; }
    public static void setMercuryPrivacyCustomController(MercuryPrivacyController controller) { privacyController = controller; }
    public static void enableInstallReceiver(boolean enable) { installReceiver = enable; }
    public static void setDebug(boolean enable) { debug = enable; }
    public static String getVersion() { return "stand-in"; }

    public static void initSDK(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        MercuryAD.appId = appId;
    }
}
