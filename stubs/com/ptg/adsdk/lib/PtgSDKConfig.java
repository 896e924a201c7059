// Stand-in for the FanWei (Ptg) SDK (ad service, not served): SDK settings.
package com.ptg.adsdk.lib;

public class PtgSDKConfig {
    public String mediaId;
    public String appName;
    public String mediaSecret;
    public boolean debug;
    public PtgCustomController controller;

    /**
     * A fixed text here, not the SDK's version code.
     */
    public String getSdkVersionCode() {
        return "stand-in";
    }

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setMediaId(String id) { config.mediaId = id; return this; }
        public Builder setAppName(String name) { config.appName = name; return this; }
        public Builder setMediaSecret(String secret) { config.mediaSecret = secret; return this; }
        public Builder setDebug(boolean debug) { config.debug = debug; return this; }
        public Builder setPtgCustomController(PtgCustomController controller) { config.controller = controller; return this; }
        public PtgSDKConfig build() { return config; }
    }
}
