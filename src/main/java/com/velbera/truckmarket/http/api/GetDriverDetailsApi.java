/*
 * Fetches one driver's detail from getDriverDetail, a path with no prefix segment, keyed by the
 * driverid that the chained setter stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetDriverDetailsApi implements IRequestApi {

    private String driverid;

    public GetDriverDetailsApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    @Override
    public String getApi() {
        return "getDriverDetail";
    }
}
