package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Shares its path with GetJobDetailsApi but also carries mainJobId, which stays null unless set.
 */
public final class GetJobDetailApi implements e_2 {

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
    public String f() {
        return "action/getJobDetail";
    }
}
