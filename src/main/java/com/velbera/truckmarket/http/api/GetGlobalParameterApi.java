package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries a single parameterName, stored as given. A null name is not checked here.
 */
public final class GetGlobalParameterApi implements e_2 {

    private String parameterName;

    public GetGlobalParameterApi setParameterName(String parameterName) {
        this.parameterName = parameterName;
        return this;
    }

    @Override
    public String f() {
        return "general/getGlobalParameter";
    }
}
