package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Tracking entries for one job, keyed by jobid.
 */
public final class GetTrackingInfoListApi implements RequestApi {
    private String jobid;

    public GetTrackingInfoListApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getTrackingInfoList";
    }
}
