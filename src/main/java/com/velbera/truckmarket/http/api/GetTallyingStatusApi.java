package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTallyingStatusApi implements IRequestApi {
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
