/*
 * Marks a waybill's supplementary report as finished at "action/waybillSupplementaryReportFin",
 * sending the job id and the main job id. Both ids are set through chained setters and stay null
 * when skipped.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;

/**
 * 运单补报完成
 */
public final class ReportWaybillFinishApi extends RequestJsonServer implements IRequestApi, IRequestClient {


    private String jobid;
    private String mainJobId;



    public ReportWaybillFinishApi() {

    }

    @Override
    public String getApi() {
        return "action/waybillSupplementaryReportFin";
    }

    public ReportWaybillFinishApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }


    public ReportWaybillFinishApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }
}
