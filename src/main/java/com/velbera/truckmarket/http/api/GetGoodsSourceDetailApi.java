/*
 * Appends the id to action/getCustomerPublishedSourcesDetail/ in getApi, so the non-chaining setId
 * must run first.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetGoodsSourceDetailApi implements IRequestApi {

    private String id;


    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "action/getCustomerPublishedSourcesDetail/" + id;
    }
}
