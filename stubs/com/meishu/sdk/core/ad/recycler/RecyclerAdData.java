// Stand-in for the Meishu ad SDK: a feed ad's data as the SDK hands it out.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdData {
    int getAdPatternType();

    String[] getImgUrls();

    String getVideoCover();

    String getVideoUrl();

    String getTitle();

    String getDesc();

    String getContent();

    int getInteractionType();

    String getPackageName();
}
