/*
 * Request for action/getJobInfoDetail that identifies a record by a main job id together with a
 * truck id; both are set through setters that return this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTaskDetailApi implements IRequestApi {
    private String mainJobId;
    private String truckId;

    public GetTaskDetailApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    public GetTaskDetailApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getJobInfoDetail";
    }
}
