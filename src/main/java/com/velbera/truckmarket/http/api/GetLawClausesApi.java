/*
 * Requests general/getLawClauses for one enterprise, sending the enterpriseId that the chained
 * setter stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetLawClausesApi implements IRequestApi {

    private String enterpriseId;

    public GetLawClausesApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    @Override
    public String getApi() {
        return "general/getLawClauses";
    }
}
