/*
 * Request for driver/getBalanceOrderDetail carrying one id, which is stored by a chainable setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetSettleDetailApi implements IRequestApi {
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
