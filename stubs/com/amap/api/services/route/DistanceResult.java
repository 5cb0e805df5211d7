/* Stand-in for the AMap search SDK's DistanceResult (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** One distance per origin. */
public class DistanceResult {

    private final List<DistanceItem> distanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = new ArrayList<>(distanceResults);
    }

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
