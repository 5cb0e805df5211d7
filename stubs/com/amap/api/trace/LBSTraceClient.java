/* Stand-in for the AMap trace SDK's LBSTraceClient (com.amap.api.trace): a server-side correction service, not reachable here. */
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip correction. The correction server is not here: the trip comes back as recorded (no
 * snapping to roads) with its length summed point to point, unless a test or run set a failure
 * with {@link #setTestFailure(String)}. Results arrive on the main thread.
 */
public class LBSTraceClient {

    private static LBSTraceClient sInstance;
    private static String sFailure;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LBSTraceClient();
        }
        return sInstance;
    }

    /** Test and run hook: the error every query fails with; null for success. */
    public static void setTestFailure(String errorInfo) {
        sFailure = errorInfo;
    }

    public void queryProcessedTrace(int lineID, List<TraceLocation> locations, int coordType, TraceListener listener) {
        String failure = sFailure;
        List<LatLng> path = new ArrayList<>();
        for (TraceLocation location : locations) {
            path.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        double meters = 0;
        for (int i = 1; i < path.size(); i++) {
            meters += distance(path.get(i - 1), path.get(i));
        }
        int distance = (int) Math.round(meters);
        handler.post(() -> {
            if (failure != null) {
                listener.onRequestFailed(lineID, failure);
            } else {
                listener.onTraceProcessing(lineID, 0, path);
                listener.onFinished(lineID, path, distance, 0);
            }
        });
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
