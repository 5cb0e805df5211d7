package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetWorkOrderDetailApi implements RequestApi {

    /**
     * The work order whose detail is fetched is chosen by this id.
     */
    private String id;

    public GetWorkOrderDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "work/businessWork/getWorkDetail";
    }
}
