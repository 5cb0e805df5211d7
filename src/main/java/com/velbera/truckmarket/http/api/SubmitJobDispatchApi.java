/*
 * Dispatches a job at "job/jobDispatch" by pairing the job id with a driver id, a truck id and a
 * carriage value. All four are Strings set through chained setters, and each stays null when
 * skipped.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * 作业派单
 */
public final class SubmitJobDispatchApi extends RequestJsonServer implements IRequestApi {

    /**
     * carriage is stored as a string exactly as given; nothing here parses or checks it.
     */
    private String carriage;
    private String driverid;
    private String jobid;
    private String truckid;


    public SubmitJobDispatchApi() {

    }


    @Override
    public String getApi() {
        return "job/jobDispatch";
    }

    public SubmitJobDispatchApi setCarriage(String carriage) {
        this.carriage = carriage;
        return this;
    }

    public SubmitJobDispatchApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public SubmitJobDispatchApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitJobDispatchApi setTruckid(String truckid) {
        this.truckid = truckid;
        return this;
    }
}
