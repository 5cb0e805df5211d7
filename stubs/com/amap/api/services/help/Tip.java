/* Stand-in for the AMap search SDK's Tip (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** An input suggestion. */
public class Tip {

    private final String name;
    private final String address;
    private final LatLonPoint point;

    public Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }
}
