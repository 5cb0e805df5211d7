package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetMyWorkTotalApi implements RequestApi {
    /**
     * Boxed Integer, so status is null, not 0, until setStatus is called.
     */
    private Integer status;

    public GetMyWorkTotalApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getMyJobTotal";
    }
}
