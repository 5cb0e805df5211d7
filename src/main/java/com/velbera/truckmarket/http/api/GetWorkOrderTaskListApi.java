package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

public final class GetWorkOrderTaskListApi implements RequestApi {
    /**
     * Tasks are listed per work order, chosen by this id.
     */
    private String id;

    public GetWorkOrderTaskListApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "work/businessWork/getWorkTaskList";
    }
}
