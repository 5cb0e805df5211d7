/*
 * Reads one global parameter from general/getGlobalParameter, named by the parameterName that the
 * chained setter stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetGlobalParameterApi implements IRequestApi {

    private String parameterName;

    public GetGlobalParameterApi setParameterName(String parameterName) {
        this.parameterName = parameterName;
        return this;
    }

    @Override
    public String getApi() {
        return "general/getGlobalParameter";
    }
}
