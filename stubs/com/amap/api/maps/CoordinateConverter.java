/* Stand-in for the AMap 3D map SDK's CoordinateConverter (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/** Converts a point from another coordinate system to the map's (GCJ-02). */
public class CoordinateConverter {

    public enum CoordType {
        BAIDU
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        if (from != CoordType.BAIDU) {
            return coord;
        }
        // BD-09 to GCJ-02.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = coord.longitude - 0.0065;
        double y = coord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
