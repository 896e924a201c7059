// Stand-in for the WindMill (ToBid) SDK: the init settings the SDK hands to ad-network adapters.
package com.windmill.sdk;

public class WMAdConfig {
    private final WMCustomController customController;

    public WMAdConfig(WMCustomController customController) {
        this.customController = customController != null ? customController : new WMCustomController();
    }

    public WMCustomController getCustomController() { return customController; }
}
