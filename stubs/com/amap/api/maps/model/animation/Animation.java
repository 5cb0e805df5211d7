/* Stand-in for the AMap 3D map SDK's Animation (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model.animation;

/** A marker animation. */
public abstract class Animation {

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
