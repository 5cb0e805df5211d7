/*
 * Requests action/getFuelCardInfo with no parameters, supplying only the path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCardInfoDefaultApi implements IRequestApi {

    @Override
    public String getApi() {
        return "action/getFuelCardInfo";
    }
}
