package com.jz.common.share;

/**
 * What a share carries, parsed from the page's JSON by Gson.
 */
public class ShareBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
