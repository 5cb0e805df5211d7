/*
 * Request for work/businessWork/getWorkJobList keyed by a task id, stored by a setter that returns
 * this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWorkOrderJobListApi implements IRequestApi {
    private String taskId;

    public GetWorkOrderJobListApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String getApi() {
        return "work/businessWork/getWorkJobList";
    }
}
