package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Detail of one job, chosen by jobid, which stays null until set.
 */
public final class GetMyJobDetailApi implements RequestApi {
    private String jobid;

    public GetMyJobDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getMyJobDetail";
    }
}
