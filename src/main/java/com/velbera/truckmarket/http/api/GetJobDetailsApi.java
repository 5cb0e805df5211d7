package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Shares its path with GetJobDetailApi but carries only jobid.
 */
public final class GetJobDetailsApi implements e_2 {

    private String jobid;

    public GetJobDetailsApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String f() {
        return "action/getJobDetail";
    }
}
