package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetTallyingDetailApi implements RequestApi {
    private String jobid;
    /**
     * Set by setUploadTallyingType, whose parameter is named type. It goes out alongside jobid.
     */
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
