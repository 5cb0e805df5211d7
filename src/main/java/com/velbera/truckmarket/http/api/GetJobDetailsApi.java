/*
 * Requests action/getJobDetail with jobid alone, the same path GetJobDetailApi uses with an extra
 * mainJobId.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobDetailsApi implements IRequestApi {

    private String jobid;

    public GetJobDetailsApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getJobDetail";
    }
}
