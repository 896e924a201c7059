// Stand-in for the Meishu ad SDK: the slot that holds one served ad's creative and links.
package com.meishu.sdk.core.ad;

import java.util.List;

public class BaseAdSlot {
    private final int adPatternType;
    private final String title;
    private final String desc;
    private final List<String> imageUrls;
    private final String deepLink;
    private final List<String> clickUrl;

    public BaseAdSlot(int adPatternType, String title, String desc, List<String> imageUrls,
                      String deepLink, List<String> clickUrl) {
        this.adPatternType = adPatternType;
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
        this.deepLink = deepLink;
        this.clickUrl = clickUrl;
    }

    public int getAdPatternType() { return adPatternType; }

    public List<String> getImageUrls() { return imageUrls; }

    public String getVideo_cover() { return null; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public int getInteractionType() { return 0; }

    public String getDeep_link() { return deepLink; }

    public List<String> getClickUrl() { return clickUrl; }

    public List<String> getdUrl() { return null; }

    public String getScheme() { return null; }

    public String getPackageName() { return null; }
}
