/* Stand-in for the AMap 3D map SDK's ScaleAnimation (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model.animation;

/** Scales a marker from one size to another. */
public class ScaleAnimation extends Animation {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
