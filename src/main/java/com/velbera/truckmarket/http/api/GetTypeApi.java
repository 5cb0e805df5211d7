package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetTypeApi implements RequestApi {
    /**
     * parent is the only parameter of the combo item lookup.
     */
    private String parent;

    public GetTypeApi setParent(String parent) {
        this.parent = parent;
        return this;
    }

    @Override
    public String getApi() {
        return "general/getParamItemForCombo";
    }
}
