// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): privacy switches an app overrides.
package com.octopus.ad;

import com.octopus.ad.model.OctLocation;

public class OctopusAdSdkController {
    public boolean isCanUseAppList() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUseOaid() { return false; }
    public String getOaid() { return ""; }
    public String getImei() { return ""; }
    public OctLocation getLocation() { return null; }
    public boolean isCanUsePhoneState() { return false; }
}
