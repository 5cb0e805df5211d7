/*
 * Marks one message as read by sending its id to "msg/readMsg". The id is null until setId is
 * called.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName ReportReadHandleApi
 * @Description 上报已读
 */
public final class ReportReadHandleApi extends RequestJsonServer implements IRequestApi {
    private String id;

    @Override
    public String getApi() {
        return "msg/readMsg";
    }

    public ReportReadHandleApi setId(String id) {
        this.id = id;
        return this;
    }
}
