/*
 * Describes a request to the action/arrivePlaceLoading endpoint, carrying a job id, an address
 * text and a coordinate pair. Every setter stores one value and returns this, so the request is
 * filled in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class ArrivedLoadingPlaceApi extends RequestJsonServer implements IRequestApi {

    private String jobid;
    private String address;
    /**
     * Both coordinates are Strings, so no numeric range is checked here.
     */
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "action/arrivePlaceLoading";
    }

    public ArrivedLoadingPlaceApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public ArrivedLoadingPlaceApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public ArrivedLoadingPlaceApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ArrivedLoadingPlaceApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
