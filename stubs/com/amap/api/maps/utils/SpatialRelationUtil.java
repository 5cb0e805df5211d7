/* Stand-in for the AMap 3D map SDK's SpatialRelationUtil (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Geometry on a line of points. */
public final class SpatialRelationUtil {

    private SpatialRelationUtil() {
    }

    /**
     * The point of the line nearest to the given point, with the index of the vertex that starts
     * the segment it lies on (planar approximation, longitude scaled by the cosine of latitude).
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double scale = Math.cos(Math.toRadians(point.latitude));
        double best = Double.MAX_VALUE;
        int bestIndex = 0;
        LatLng bestPoint = points.get(0);
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * scale;
            double ay = a.latitude;
            double dx = b.longitude * scale - ax;
            double dy = b.latitude - ay;
            double px = point.longitude * scale;
            double py = point.latitude;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / length;
            t = Math.max(0, Math.min(1, t));
            double qx = ax + t * dx;
            double qy = ay + t * dy;
            double distance = (px - qx) * (px - qx) + (py - qy) * (py - qy);
            if (distance < best) {
                best = distance;
                bestIndex = i;
                bestPoint = new LatLng(qy, scale == 0 ? a.longitude : qx / scale);
            }
        }
        return new Pair<>(bestIndex, bestPoint);
    }
}
