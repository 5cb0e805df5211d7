package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetTallyingDetailListApi implements RequestApi {
    /**
     * Keyed by a tallying id, not by a job id.
     */
    private String tallyingId;

    public GetTallyingDetailListApi setTallyingId(String tallyingId) {
        this.tallyingId = tallyingId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getTallyingDetailList";
    }
}
