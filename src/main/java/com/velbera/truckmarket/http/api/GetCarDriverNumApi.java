package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

public final class GetCarDriverNumApi implements RequestApi {

    /**
     * This is the same path as GetCarTabNumApi; the two are separate classes.
     */
    @Override
    public String getApi() {
        return "customer/getMyCarTotal";
    }

}
