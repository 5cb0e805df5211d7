package com.velbera.truckmarket.http.api;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

public final class GetDataCollectionListApi implements e_2 {

    /**
     * The annotation string jobid differs in case from the field name jobId. Renaming the field
     * does not change that string.
     */
    @c_2("jobid")
    private String jobId;
    private String mainJobId;

    public GetDataCollectionListApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public GetDataCollectionListApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    @Override
    public String f() {
        return "action/getAdditionalRecording";
    }
}
