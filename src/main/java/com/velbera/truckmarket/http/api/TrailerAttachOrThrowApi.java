/*
 * Sends a truck id, trailer id, position and action type to the trailerAttachOrThrow path. One
 * request shape serves both attaching and dropping a trailer, with actionType telling them apart.
 * Setters each set one field and return this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：车辆挂拖车和甩拖车
 */
public final class TrailerAttachOrThrowApi extends RequestJsonServer implements IRequestApi {
    private String truckId;  //车辆id
    private String trailerId;  //拖车id
    private String address;
    private String longitude;
    private String latitude;
    /**
     * actionType is an int, so a request built without setActionType carries 0.
     */
    private int actionType;  //操作类型

    @Override
    public String getApi() {
        return "trailerAttachOrThrow";
    }

    public TrailerAttachOrThrowApi setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public TrailerAttachOrThrowApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public TrailerAttachOrThrowApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public TrailerAttachOrThrowApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public TrailerAttachOrThrowApi setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }

    public TrailerAttachOrThrowApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
