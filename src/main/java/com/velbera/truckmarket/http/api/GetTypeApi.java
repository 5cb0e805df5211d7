/*
 * Request for general/getParamItemForCombo carrying one parent value, which is stored by a
 * chainable setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTypeApi implements IRequestApi {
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
