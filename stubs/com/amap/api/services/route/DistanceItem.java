/* Stand-in for the AMap search SDK's DistanceItem (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.route;

/** The distance (metres) and duration (seconds) from one origin. */
public class DistanceItem {

    private final int originId;
    private final float distance;
    private final float duration;

    public DistanceItem(int originId, float distance, float duration) {
        this.originId = originId;
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
