/* Stand-in for the AMap navigation SDK's AmapNaviType (com.amap.api.navi): native code and a vendor page, not runnable here. */
package com.amap.api.navi;

/** Kind of navigation. */
public enum AmapNaviType {
    DRIVER
}
