/*
 * Sends one driver id to the customer/driverJoinUnbind path to unbind that driver; setDriverId
 * returns this so it can be chained at construction.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：司机解绑
 */
public final class UnbindDriverApi extends RequestJsonServer implements IRequestApi {
    private String driverId;

    @Override
    public String getApi() {
        return "customer/driverJoinUnbind";
    }

    public UnbindDriverApi setDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }
}
