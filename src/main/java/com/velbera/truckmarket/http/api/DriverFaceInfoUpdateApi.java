/*
 * Describes a request to driver/driverFaceUpdate, sending a driver id, the file id of a face image
 * and an update type, with setters that chain by returning this.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DriverFaceInfoUpdateApi extends RequestJsonServer implements IRequestApi {
    @Override
    public String getApi() {
        return "driver/driverFaceUpdate";
    }

    private String driverid;
    private String facefileid;
    /**
     * An int, so it stays 0 if setUpdateType is never called.
     */
    private int updateType;

    public DriverFaceInfoUpdateApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public DriverFaceInfoUpdateApi setFacefileid(String facefileid) {
        this.facefileid = facefileid;
        return this;
    }

    public DriverFaceInfoUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }
}
