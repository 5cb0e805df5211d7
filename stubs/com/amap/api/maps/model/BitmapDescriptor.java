/* Stand-in for the AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** An icon for the map: a bitmap or a drawable resource id. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
