/*
 * Requests action/getJobInfoTotal, optionally scoped to one truck through the chained setTruckId.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobInfoTotalApi implements IRequestApi {

    private String truckId;

    public GetJobInfoTotalApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getJobInfoTotal";
    }
}
