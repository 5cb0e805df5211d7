/*
 * Requests action/getJobDetail with both a jobid and a mainJobId; GetJobDetailsApi targets the
 * same path but sends only jobid.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobDetailApi implements IRequestApi {

    private String jobid;
    private String mainJobId;

    public GetJobDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public GetJobDetailApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getJobDetail";
    }
}
