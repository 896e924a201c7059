// Stand-in for the WindMill (ToBid) SDK: one image of a native ad.
package com.windmill.sdk.core.api.ad.feed;

public interface WMImage {
    int getHeight();

    int getWidth();

    String getImageUrl();

    boolean isValid();
}
