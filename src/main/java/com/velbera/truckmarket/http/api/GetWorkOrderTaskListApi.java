/*
 * Request for work/businessWork/getWorkTaskList carrying one id, which is stored by a chainable
 * setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWorkOrderTaskListApi implements IRequestApi {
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
