package com.tordatro.map.model;

/**
 * A point given as longitude and latitude in degrees.
 */
public class LngLat {

    public double longitude;
    public double latitude;

    public LngLat() {
    }

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
