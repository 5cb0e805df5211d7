/*
 * Request for "action/rejectMainJob" that refuses a main job by id with a text cause; each setter
 * returns this so the calls can be chained.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * 拒绝作业
 */
public final class RejectMainJobApi extends RequestJsonServer implements IRequestApi {


    private String mainJobId;
    private String refuseCause;// 拒绝原因
    private String returnreason;// 拒绝原因

    public RejectMainJobApi() {

    }


    @Override
    public String getApi() {
        return "action/rejectMainJob";
    }

    public RejectMainJobApi setMainJobId(String jobid) {
        this.mainJobId = jobid;
        return this;
    }

    public RejectMainJobApi setRefuseCause(String returnreason) {
        this.refuseCause = returnreason;
        return this;
    }

    /**
     * Alias of setRefuseCause, so either name fills refuseCause.
     */
    public RejectMainJobApi setReason(String reason) {
        return setRefuseCause(reason);
    }
}
