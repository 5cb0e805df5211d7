/*
 * Requests action/getEvaluateTemplate for one template type; the int type field is sent as 0
 * unless setType runs.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetEvaluateTemplateApi implements IRequestApi {

    private int type;

    public GetEvaluateTemplateApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getEvaluateTemplate";
    }
}
