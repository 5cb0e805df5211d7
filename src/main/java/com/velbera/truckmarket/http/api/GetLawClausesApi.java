package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetLawClausesApi implements e_2 {

    /**
     * enterpriseId stays null unless set and is not checked here.
     */
    private String enterpriseId;

    public GetLawClausesApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    @Override
    public String f() {
        return "general/getLawClauses";
    }
}
