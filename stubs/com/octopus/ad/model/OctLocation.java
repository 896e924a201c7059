// Stand-in for the ZhangYu (Octopus) SDK (ad service, not served): a location the app may hand over.
package com.octopus.ad.model;

public class OctLocation {
    public final double longitude;
    public final double latitude;
    public final int type;
    public final long time;

    public OctLocation(double longitude, double latitude, int type, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.time = time;
    }
}
