/* Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Makes map icons. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
