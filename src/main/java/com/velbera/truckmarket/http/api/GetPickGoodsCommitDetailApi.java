/*
 * Request for action/getPickGoodsCommitDetail carrying one job id, stored by a setter that returns
 * this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetPickGoodsCommitDetailApi implements IRequestApi {
    private String jobid;

    public GetPickGoodsCommitDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getPickGoodsCommitDetail";
    }
}
