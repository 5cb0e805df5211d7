/*
 * Looks up a single fuel card at action/getFuelCardInfoById, sending the fuelId that the chained
 * setter stores before the request.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCardInfoByIdApi implements IRequestApi {

    private String fuelId;

    public GetFuelCardInfoByIdApi setFuelId(String fuelId) {
        this.fuelId = fuelId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFuelCardInfoById";

    }

}
