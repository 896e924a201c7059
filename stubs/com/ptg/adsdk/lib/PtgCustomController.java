// Stand-in for the FanWei (Ptg) SDK (ad service, not served): privacy switches an app overrides.
package com.ptg.adsdk.lib;

import android.location.Location;

public class PtgCustomController {
    public boolean canUseLocation() { return false; }
    public Location getLocation() { return null; }
    public boolean canUseAndroidId() { return false; }
    public String getAndroidId() { return ""; }
    public boolean canUseOaid() { return false; }
    public String getOaid() { return ""; }
}
