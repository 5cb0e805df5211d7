/* Stand-in for the AMap trace SDK's TraceListener (com.amap.api.trace): a server-side correction service, not reachable here. */
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Receives the corrected trip. */
public interface TraceListener {

    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segments);

    void onFinished(int lineID, List<LatLng> pathPoints, int distance, int waitingTime);
}
