/*
 * Request for action/getFinishLoadingDetail carrying one job id, which is stored by a chainable
 * setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetPickingDetailApi implements IRequestApi {
    private String jobid;

    public GetPickingDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFinishLoadingDetail";
    }
}
