/*
 * Request for appUserJoin/getJoinCarTeamList keyed by one truck id; GetTruckMotorcadeListApi
 * targets the same path with the same key.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetMyMotorcadeListForTruckApi implements IRequestApi {
    /**
     * The field is sent under the key carId.
     */
    @HttpRename("carId")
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
