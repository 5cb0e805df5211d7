/*
 * Describes a request to action/getDriverFuelTradeRecordDetail for a single record id, which setId
 * stores before returning this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetDriverFuelTradeRecordDetailApi implements IRequestApi {
    private String id;

    public GetDriverFuelTradeRecordDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getDriverFuelTradeRecordDetail";
    }
}
