/* Stand-in for the AMap 3D map SDK's PolylineOptions (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points, width and colour of a new line. */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
