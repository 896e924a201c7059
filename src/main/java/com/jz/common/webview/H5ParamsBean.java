package com.jz.common.webview;

/**
 * What a web page opens with.
 */
public class H5ParamsBean {
    private final String url;

    public H5ParamsBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
