/*
 * Fetches totals from "customer/getMyCarTotal", the same path GetCarTabNumApi uses, with no
 * parameters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCarDriverNumApi implements IRequestApi {

    @Override
    public String getApi() {
        return "customer/getMyCarTotal";
    }

}
