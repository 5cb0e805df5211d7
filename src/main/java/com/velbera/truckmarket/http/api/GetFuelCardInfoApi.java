/*
 * Names the endpoint path for a fuel card information request, which declares no request fields.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCardInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "action/getFuelCardInfo";
    }
}
