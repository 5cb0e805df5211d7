/*
 * Request for job/getMyJobTotal with one optional status filter; status is boxed, so it stays null
 * until setStatus is called.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyWorkTotalApi implements IRequestApi {
    private Integer status;

    public GetMyWorkTotalApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getMyJobTotal";
    }
}
