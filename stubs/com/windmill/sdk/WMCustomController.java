// Stand-in for the WindMill (ToBid) SDK: the host's privacy answers; by default the SDK may use each item.
package com.windmill.sdk;

import android.location.Location;

public class WMCustomController {
    public boolean isCanUseLocation() { return true; }
    public Location getLocation() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public boolean isCanUseOaid() { return true; }
    public String getDevOaid() { return null; }
    public boolean isCanUseAppList() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
}
