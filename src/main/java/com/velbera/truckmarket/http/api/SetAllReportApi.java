/*
 * Tells the server at "action/setAllReport" that all reports are done, identifying the work by
 * both job id and main job id. Each id is set by a chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 完成所有报备接口
 */
public final class SetAllReportApi extends RequestJsonServer implements IRequestApi {


    private String jobid;
    private String mainJobId;

    public SetAllReportApi() {

    }

    @Override
    public String getApi() {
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
