/*
 * Request for work/businessWork/getWorkDetail carrying one id, which is stored by a chainable
 * setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWorkOrderDetailApi implements IRequestApi {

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
