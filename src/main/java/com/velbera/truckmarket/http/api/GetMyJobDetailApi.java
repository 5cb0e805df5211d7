/*
 * Request for job/getMyJobDetail carrying one job id; setJobid returns this, so it can be chained
 * where the request is built.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyJobDetailApi implements IRequestApi {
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
