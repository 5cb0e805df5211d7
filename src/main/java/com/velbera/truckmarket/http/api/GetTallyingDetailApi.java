/*
 * Request for action/getTallyingInfo, identified by a job id plus an upload tallying type. Both
 * are plain strings set through chainable setters, and the type's value is not checked here.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTallyingDetailApi implements IRequestApi {
    private String jobid;
    private String uploadTallyingType;

    public GetTallyingDetailApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public GetTallyingDetailApi setUploadTallyingType(String type) {
        this.uploadTallyingType = type;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getTallyingInfo";
    }
}
