/*
 * Builds a paged, filtered list query for action/getCustomerPublishedSourcesList. Each setter
 * stores one field and returns the same object, so a caller chains only the filters it needs and
 * then hands the object to the HTTP client, which sends the fields as request parameters.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetCustomerPublishedSourcesListApi extends RequestJsonServer implements IRequestApi {
    private String destination;
    private String model;
    /**
     * pageNum and pageSize are primitive ints, so they hold 0 when never set, while the String
     * filters stay null until their setters run.
     */
    private int pageNum;
    private int pageSize;
    private String pointOfOrigin;
    private String status;
    private String type;

    public GetCustomerPublishedSourcesListApi setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setModel(String model) {
        this.model = model;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setPointOfOrigin(String pointOfOrigin) {
        this.pointOfOrigin = pointOfOrigin;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public GetCustomerPublishedSourcesListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getCustomerPublishedSourcesList";
    }
}
