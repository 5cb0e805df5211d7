/*
 * Request for appUserJoin/getJoinCarTeamList, using the same path and carId key as
 * GetMyMotorcadeListForTruckApi.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetTruckMotorcadeListApi implements IRequestApi {
    /**
     * The truckId field travels under the key carId.
     */
    @HttpRename("carId")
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
