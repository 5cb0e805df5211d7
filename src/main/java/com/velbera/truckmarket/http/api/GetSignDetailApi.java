package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Sign detail for one job, keyed by jobid.
 */
public final class GetSignDetailApi implements RequestApi {
    private String jobid;

    public GetSignDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getSignDetail";
    }
}
