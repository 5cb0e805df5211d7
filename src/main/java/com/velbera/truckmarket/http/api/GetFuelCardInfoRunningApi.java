/*
 * Parameterless request that only names the action/getFuelCardInfoRunning endpoint.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCardInfoRunningApi implements IRequestApi {
    @Override
    public String getApi() {
        return "action/getFuelCardInfoRunning";
    }

}
