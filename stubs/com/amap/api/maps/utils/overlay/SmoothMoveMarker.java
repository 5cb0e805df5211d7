/* Stand-in for the AMap 3D map SDK's SmoothMoveMarker (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A marker that moves along a line of points over a total duration, one point per step. */
public class SmoothMoveMarker {

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private int totalDurationSeconds = 10;
    private Marker marker;
    private int index;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        index = 0;
        if (!this.points.isEmpty()) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
            } else {
                marker.setPosition(this.points.get(0));
            }
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // Moves the marker by jumping to each point in turn at equal time steps, whatever each
        // segment's length; the SDK's SmoothMoveMarker instead slides the marker continuously
        // along the line.
        long step = Math.max(1, totalDurationSeconds * 1000L / (points.size() - 1));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index >= points.size() - 1) {
                    return;
                }
                index++;
                marker.setPosition(points.get(index));
                if (index < points.size() - 1) {
                    handler.postDelayed(this, step);
                }
            }
        }, step);
    }

    public Marker getMarker() {
        return marker;
    }
}
