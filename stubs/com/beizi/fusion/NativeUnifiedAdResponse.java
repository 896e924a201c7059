// Stand-in for the Beizi ad SDK: a self-render feed ad's public data.
package com.beizi.fusion;

import java.util.List;

public interface NativeUnifiedAdResponse {
    List<String> getImgList();

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    boolean isVideo();

    int getMaterialType();
}
