/*
 * Describes a request to face/result, sending a driver name and an ID number. It holds the same
 * two fields as the face/start request, so the same pair of values can be given to both.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetFaceCheckResultApi extends RequestJsonServer implements IRequestApi {

    private String driverName;
    private String idNumber;

    public GetFaceCheckResultApi setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public GetFaceCheckResultApi setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "face/result";
    }
}
