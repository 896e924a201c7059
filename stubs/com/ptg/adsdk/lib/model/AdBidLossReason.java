// Stand-in for the FanWei (Ptg) SDK (ad service, not served): why a bid was lost.
package com.ptg.adsdk.lib.model;

public class AdBidLossReason {
    private String lossOtherReason;

    public String getLossOtherReason() { return lossOtherReason; }
    public void setLossOtherReason(String reason) { lossOtherReason = reason; }
}
