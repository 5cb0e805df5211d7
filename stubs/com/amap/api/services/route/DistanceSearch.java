/* Stand-in for the AMap search SDK's DistanceSearch (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Distance from each origin to the destination. The routing server is not here: the answer is
 * the straight-line distance with no duration, unless a test or run set a route answer with
 * {@link #setTestRoute(float, float)}. Answers on the main thread with code 1000.
 */
public class DistanceSearch {

    public interface OnDistanceSearchListener {

        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {

        private final List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = 1;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins.clear();
            this.origins.addAll(origins);
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private static float[] sRoute;

    private OnDistanceSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DistanceSearch(Context context) throws AMapException {
    }

    /** Test and run hook: every origin's route distance (metres) and duration (seconds); clearTestRoute() removes it. */
    public static void setTestRoute(float distance, float duration) {
        sRoute = new float[] {distance, duration};
    }

    public static void clearTestRoute() {
        sRoute = null;
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        float[] route = sRoute;
        List<DistanceItem> items = new ArrayList<>();
        for (int i = 0; i < query.origins.size(); i++) {
            LatLonPoint origin = query.origins.get(i);
            if (route != null) {
                items.add(new DistanceItem(i + 1, route[0], route[1]));
            } else if (query.destination != null) {
                items.add(new DistanceItem(i + 1, (float) distance(origin, query.destination), 0f));
            }
        }
        DistanceResult result = new DistanceResult(items);
        // Read when the answer arrives: callers may set the listener after starting the search.
        handler.post(() -> {
            if (listener != null) {
                listener.onDistanceSearched(result, 1000);
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
