/*
 * Request for the "job/cancelJob" path that refuses a job, carrying the job id, a cause code and a
 * reason text set through chained setters.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * 拒绝作业
 */
public final class RejectJobApi extends RequestJsonServer implements IRequestApi {


    /**
     * Boxed Integer, so it stays null rather than 0 until setCancelCause is called.
     */
    private Integer cancelCause;// 作业拒绝原因
    private String jobid;// 作业ID
    private String returnreason;// 拒绝原因

    public RejectJobApi() {

    }


    @Override
    public String getApi() {
        return "job/cancelJob";
    }

    public RejectJobApi setCancelCause(Integer cancelCause) {
        this.cancelCause = cancelCause;
        return this;
    }

    public RejectJobApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public RejectJobApi setReturnreason(String returnreason) {
        this.returnreason = returnreason;
        return this;
    }
}
