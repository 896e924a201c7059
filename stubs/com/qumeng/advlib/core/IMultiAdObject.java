// Stand-in for the Qumeng ad SDK: one served ad's public data.
package com.qumeng.advlib.core;

import java.util.List;

public interface IMultiAdObject {
    int getMaterialType();

    String getTitle();

    String getDesc();

    String getLandingPageUrl();

    String getDownloadUrl();

    List<String> getImageUrls();

    String getVideoUrl();

    String getAppName();

    String getAppPackageName();
}
