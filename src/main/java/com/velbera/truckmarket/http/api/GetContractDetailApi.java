/*
 * Describes a request to contract/getContractDetail keyed by one contract id, and unlike the
 * update requests it does not extend RequestJsonServer.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetContractDetailApi implements IRequestApi {

    private String contractId;

    public GetContractDetailApi setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    @Override
    public String getApi() {
        return "contract/getContractDetail";
    }
}
