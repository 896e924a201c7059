// Stand-in for the Mercury SDK (ad service, not served): privacy switches an app overrides.
package com.mercury.sdk.core.config;

import android.location.Location;

public class MercuryPrivacyController {
    public boolean isCanUsePhoneState() { return false; }
    public String getDevImei() { return ""; }
    public boolean isCanUseWifiState() { return false; }
    public String getDevMac() { return ""; }
    public String getDevAndroidID() { return ""; }
    public String getDevOaid() { return ""; }
    public boolean isCanUseLocation() { return false; }
    public Location getMLocation() { return null; }
    public boolean alist() { return false; }
}
