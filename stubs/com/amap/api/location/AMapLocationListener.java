/* Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location): a device service with native code, not runnable here. */
package com.amap.api.location;

/** Receives fixes on the main thread. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
