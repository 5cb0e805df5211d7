package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * The path names finish-loading detail. The job is chosen by jobid.
 */
public final class GetPickingDetailApi implements RequestApi {
    private String jobid;

    public GetPickingDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFinishLoadingDetail";
    }
}
