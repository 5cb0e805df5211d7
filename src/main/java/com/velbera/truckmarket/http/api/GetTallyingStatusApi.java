package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetTallyingStatusApi implements RequestApi {
    private String jobid;

    /**
     * Returns void, unlike the other setters. If it is never called, the path ends in the text
     * null.
     */
    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    // The job id is sent as part of the path.
    @Override
    public String getApi() {
        return "driver/getTallyingStatus/" + jobid;
    }
}
