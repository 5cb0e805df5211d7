/*
 * Request for action/getTallyingDetailList keyed by a tallying id rather than a job id; the id is
 * set through a chainable setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTallyingDetailListApi implements IRequestApi {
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
