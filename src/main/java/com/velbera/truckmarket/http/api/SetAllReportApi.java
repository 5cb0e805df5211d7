package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.o.e_2;

/**
 * desc   : 完成所有报备接口
 */
public final class SetAllReportApi extends RequestJsonServer implements e_2 {


    /**
     * The same two identifiers as ReportWaybillFinishApi, each null until its setter runs.
     */
    private String jobid;
    private String mainJobId;

    public SetAllReportApi() {

    }

    @Override
    public String f() {
        return "action/setAllReport";
    }

    public SetAllReportApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SetAllReportApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }
}
