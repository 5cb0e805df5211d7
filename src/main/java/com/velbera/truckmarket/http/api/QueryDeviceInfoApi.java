package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Get the information of a device by its code (path guessed from the callers).
 */
public final class QueryDeviceInfoApi implements IRequestApi {

    private String deviceCode;

    @Override
    public String getApi() {
        return "app/driver/queryDeviceInfo";
    }

    public QueryDeviceInfoApi setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
        return this;
    }
}
