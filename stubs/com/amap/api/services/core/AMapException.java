/* Stand-in for the AMap search SDK's AMapException (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.core;

/** A search service failure. */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
