/*
 * Queries a page of the sources the customer has published, using
 * "action/getMyPublishedSourcesList". Optional filters cover origin, destination, model, status
 * and type. Every setter stores its value unchanged and returns the instance for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 老板端我的货源列表
 */
public final class GetBossPublishedSourcesListApi extends RequestJsonServer implements IRequestApi {

    private String destination;
    private String model;
    /**
     * The paging fields are primitive ints and default to 0 when not set.
     */
    private int pageNum;
    private int pageSize;
    private String pointOfOrigin;
    /**
     * Status and type are strings here, unlike the int status of several other list requests, so
     * callers must pass them as text.
     */
    private String status;
    private String type;



    @Override
    public String getApi() {
        return "action/getMyPublishedSourcesList";
    }

    public GetBossPublishedSourcesListApi setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public GetBossPublishedSourcesListApi setModel(String model) {
        this.model = model;
        return this;
    }

    public GetBossPublishedSourcesListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetBossPublishedSourcesListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetBossPublishedSourcesListApi setPointOfOrigin(String pointOfOrigin) {
        this.pointOfOrigin = pointOfOrigin;
        return this;
    }

    public GetBossPublishedSourcesListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public GetBossPublishedSourcesListApi setType(String type) {
        this.type = type;
        return this;
    }


}
