/*
 * Request for action/getSignDetail carrying one job id, stored by a setter that returns this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetSignDetailApi implements IRequestApi {
    private String jobid;

    public GetSignDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getSignDetail";
    }
}
