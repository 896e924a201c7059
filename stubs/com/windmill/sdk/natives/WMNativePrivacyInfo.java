// Stand-in for the WindMill (ToBid) SDK: app facts shown with a download ad.
package com.windmill.sdk.natives;

public class WMNativePrivacyInfo {
    private final String appName;
    private final String appVersion;
    private final long appPackageSize;
    private final String developerName;
    private final String privacyUrl;
    private final String permissionInfoUrl;
    private final String functionDescUrl;

    public WMNativePrivacyInfo(String appName, String appVersion, long appPackageSize, String appIconUrl,
                               String developerName, String privacyUrl, String permissionInfo,
                               String permissionInfoUrl, String functionDescUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appPackageSize = appPackageSize;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.permissionInfoUrl = permissionInfoUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() { return appName; }

    public String getAppVersion() { return appVersion; }

    public long getAppPackageSize() { return appPackageSize; }

    public String getDeveloperName() { return developerName; }

    public String getPrivacyUrl() { return privacyUrl; }

    public String getPermissionInfoUrl() { return permissionInfoUrl; }

    public String getFunctionDescUrl() { return functionDescUrl; }
}
