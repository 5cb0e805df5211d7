package com.velbera.truckmarket.http.api;

import f.j.d.o.a_2;

/**
 * Does not extend RequestJsonServer; it only implements a_2.
 */
public final class GetContractDetailApi implements a_2 {

    private String contractId;

    public GetContractDetailApi setContractId(String contractId) {
        this.contractId = contractId;
        return this;
    }

    @Override
    public String f() {
        return "contract/getContractDetail";
    }
}
