// Stand-in for the WindMill (ToBid) SDK: what the SDK tells about a served ad.
package com.windmill.sdk.models;

public class AdInfo {
    public String eCPM;
    private final String placementId;
    private final int networkId;
    private final String networkName;
    private final String networkPlacementId;
    private final String groupId;
    private final Object channelObject;

    public AdInfo(String placementId, int networkId, String networkName, String networkPlacementId,
                  String eCPM, String groupId, Object channelObject) {
        this.placementId = placementId;
        this.networkId = networkId;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
        this.groupId = groupId;
        this.channelObject = channelObject;
    }

    public String getPlacementId() { return placementId; }

    public int getNetworkId() { return networkId; }

    public String getNetworkName() { return networkName; }

    public String getNetworkPlacementId() { return networkPlacementId; }

    public String geteCPM() { return eCPM; }

    public String getGroupId() { return groupId; }

    public Object getChannelObject() { return channelObject; }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", networkId=" + networkId + ", eCPM=" + eCPM + "}";
    }
}
