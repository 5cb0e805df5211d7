/*
 * Requests the list at action/getFuelCardInfoList with no parameters; only the path is supplied.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCardListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "action/getFuelCardInfoList";
    }
}
