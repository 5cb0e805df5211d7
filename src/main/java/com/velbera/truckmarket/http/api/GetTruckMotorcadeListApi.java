package com.velbera.truckmarket.http.api;

import lib.net.http.annotation.ParamName;
import lib.net.http.request.RequestApi;

public final class GetTruckMotorcadeListApi implements RequestApi {
    /**
     * Sent as carId, like GetMyMotorcadeListForTruckApi, which uses the same path.
     */
    @ParamName("carId")
    private String truckId;

    public GetTruckMotorcadeListApi setTruckId(String id) {
        this.truckId = id;
        return this;
    }

    @Override
    public String getApi() {
        return "appUserJoin/getJoinCarTeamList";
    }
}
