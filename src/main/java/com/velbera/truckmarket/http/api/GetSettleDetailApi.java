package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * The class says settle, but the path asks for balance order detail, keyed by id.
 */
public final class GetSettleDetailApi implements RequestApi {
    private String id;

    public GetSettleDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getBalanceOrderDetail";
    }
}
