/*
 * Describes the request for container-number detail of one job: the chained setJobid supplies the
 * jobid sent to action/getReportContainerNumberDetail.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetContainerDetailApi implements IRequestApi {

    private String jobid;

    public GetContainerDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getReportContainerNumberDetail";
    }
}
