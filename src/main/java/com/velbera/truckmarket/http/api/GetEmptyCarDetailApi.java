/*
 * Fetches one empty-car record from driver/getEmptyCarDetail, sending the id set through the
 * chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetEmptyCarDetailApi implements IRequestApi {

    private String id;

    public GetEmptyCarDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getEmptyCarDetail";
    }
}
