/*
 * Sends a job id and the address and coordinates where the job is finished to "action/finishJob".
 * Each setter stores its value and returns the instance.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 完成任务所用
 */
public final class FinishJobApi extends RequestJsonServer implements IRequestApi {

    private String address;
    private String jobid;
    /**
     * Latitude and longitude are strings, so the caller chooses their format and precision.
     * Nothing here parses them or checks their range.
     */
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "action/finishJob";
    }

    public FinishJobApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public FinishJobApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public FinishJobApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public FinishJobApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
