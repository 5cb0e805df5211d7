/*
 * Describes a request to action/getFuelCardInfoByJobId, sending a job id and an enterprise id.
 * Each is set through a setter that returns this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCarByJobIdApi implements IRequestApi {

    private String jobId;
    private String enterpriseId;//租户号

    public GetFuelCarByJobIdApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public GetFuelCarByJobIdApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFuelCardInfoByJobId";
    }
}
