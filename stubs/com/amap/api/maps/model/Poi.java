/* Stand-in for the AMap 3D map SDK's Poi (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model;

/** A named place. */
public class Poi {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
