// Stand-in for the FanWei (Ptg) SDK (ad service, not served): what an ad request asks for.
package com.ptg.adsdk.lib.model;

public class AdSlot {
    public String slotId;
    public boolean selfRender;
    public float widthDp;
    public float heightDp;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String id) { slot.slotId = id; return this; }
        public Builder setSelfRender(boolean selfRender) { slot.selfRender = selfRender; return this; }
        public Builder setExpressViewAcceptedDpSize(float width, float height) { slot.widthDp = width; slot.heightDp = height; return this; }
        public AdSlot build() { return slot; }
    }
}
