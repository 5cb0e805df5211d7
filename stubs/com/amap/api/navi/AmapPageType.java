/* Stand-in for the AMap navigation SDK's AmapPageType (com.amap.api.navi): native code and a vendor page, not runnable here. */
package com.amap.api.navi;

/** Page the navigation opens on. */
public enum AmapPageType {
    ROUTE
}
