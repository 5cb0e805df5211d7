/*
 * Reports a trailer drop for a job. It carries the job id and the address, latitude and longitude
 * where the drop happens. Setters chain, and the fields are sent to "action/throwTrailer".
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName ThrowTrailerApi
 * @Description 甩挂
 */
public final class ThrowTrailerApi extends RequestJsonServer implements IRequestApi {
    private String address;
    /**
     * Named jobid without a rename annotation, so its key matches the "jobid" key that
     * GetTrackDetailApi produces through its rename.
     */
    private String jobid;
    private String latitude;
    private String longitude;


    @Override
    public String getApi() {
        return "action/throwTrailer";
    }

    public ThrowTrailerApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public ThrowTrailerApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public ThrowTrailerApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThrowTrailerApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
