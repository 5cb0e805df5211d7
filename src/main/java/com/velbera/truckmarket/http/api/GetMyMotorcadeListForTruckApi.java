package com.velbera.truckmarket.http.api;

import lib.net.http.annotation.ParamName;
import lib.net.http.request.RequestApi;

public final class GetMyMotorcadeListForTruckApi implements RequestApi {
    /**
     * Sent as carId. GetTruckMotorcadeListApi calls the same path with the same parameter.
     */
    @ParamName("carId")
    private String id;

    public GetMyMotorcadeListForTruckApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "appUserJoin/getJoinCarTeamList";
    }
}
