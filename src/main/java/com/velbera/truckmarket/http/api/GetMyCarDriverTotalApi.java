/*
 * Requests customer/getMyCarDriverTotal, optionally filtered by status and type; both are boxed
 * Integers, so either stays null until its chained setter runs.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyCarDriverTotalApi implements IRequestApi {
    private Integer status;
    private Integer type;

    public GetMyCarDriverTotalApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public GetMyCarDriverTotalApi setType(Integer type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/getMyCarDriverTotal";
    }
}
