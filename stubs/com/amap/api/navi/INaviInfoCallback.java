/* Stand-in for the AMap navigation SDK's INaviInfoCallback (com.amap.api.navi): native code and a vendor page, not runnable here. */
package com.amap.api.navi;

/** Receives navigation events (none are produced here). */
public interface INaviInfoCallback {
}
