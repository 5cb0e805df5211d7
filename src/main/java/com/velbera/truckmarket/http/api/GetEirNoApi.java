/*
 * Requests action/getEquipmentInOrderNo for one job, sending only the jobid that the chained
 * setter stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetEirNoApi implements IRequestApi {

    private String jobid;

    public GetEirNoApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getEquipmentInOrderNo";
    }
}
