/*
 * Describes a request to face/start with a driver name and an ID number set through chained
 * setters. The face/result request takes the same two values.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetFaceCheckUrlApi extends RequestJsonServer implements IRequestApi {

    private String driverName;
    private String idNumber;

    public GetFaceCheckUrlApi setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public GetFaceCheckUrlApi setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "face/start";
    }
}
