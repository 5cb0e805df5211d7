/* Stand-in for the AMap search SDK's LatLonPoint (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.core;

/** A point in degrees. */
public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
