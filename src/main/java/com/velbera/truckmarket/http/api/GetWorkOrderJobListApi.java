package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetWorkOrderJobListApi implements RequestApi {
    /**
     * Jobs are listed per task, so this takes taskId, not the order id.
     */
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
