/*
 * Requests app/driver/getDeviceDataH5 with no parameters, on the RequestJsonServer base rather
 * than IRequestApi alone.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetH5Api extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "app/driver/getDeviceDataH5";
    }
}
