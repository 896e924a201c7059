// Stand-in for the LingJu (adprof) SDK's ad request: the code id and the size asked for.
package com.adprof.sdk.api;

public class AdRequest {
    private String codeId;
    private boolean expressAd;
    private int bidFloor;
    private float width;
    private float height;

    public String getCodeId() {
        return codeId;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setCodeId(String codeId) { request.codeId = codeId; return this; }
        public Builder setIsExpressAd(boolean expressAd) { request.expressAd = expressAd; return this; }
        public Builder setBidFloor(int bidFloor) { request.bidFloor = bidFloor; return this; }
        public Builder setWidth(float width) { request.width = width; return this; }
        public Builder setHeight(float height) { request.height = height; return this; }
        public AdRequest build() { return request; }
    }
}
