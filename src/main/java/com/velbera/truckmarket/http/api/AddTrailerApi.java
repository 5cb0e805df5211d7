/*
 * Describes a request to the action/addTrailer endpoint, carrying a job id, an address and a
 * coordinate pair. Each setter stores one value and returns this, so a caller can build the
 * request in one chained expression.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class AddTrailerApi extends RequestJsonServer implements IRequestApi {

    private String jobid;
    private String address;
    /**
     * Longitude and latitude are held as text, not numbers.
     */
    private String longitude;
    private String latitude;

    @Override
    public String getApi() {
        return "action/addTrailer";
    }

    public AddTrailerApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public AddTrailerApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public AddTrailerApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public AddTrailerApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

}
