/*
 * Fetches one evaluation from action/getEvaluationDetail, identified by the id that the chained
 * setId stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetEvaluateDetailApi implements IRequestApi {

    private String id;

    public GetEvaluateDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getEvaluationDetail";
    }
}
