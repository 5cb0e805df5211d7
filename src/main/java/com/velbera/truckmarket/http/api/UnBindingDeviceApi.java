/*
 * Requests app/driver/unBindingRing to unbind the smart device; the class declares no fields, so
 * nothing is set before sending.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：解绑智能硬件设备
 */
public final class UnBindingDeviceApi extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "app/driver/unBindingRing";
    }
}
