/*
 * Builds a paged exception-list query for action/getExceptionList on a RequestJsonServer base,
 * filtered by job id and truck id; setters chain by returning this.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetExceptionListApi extends RequestJsonServer implements IRequestApi {

    private String jobid;
    /**
     * pageNum and pageSize are ints and default to 0, while jobid and truckId stay null when their
     * setters are not called.
     */
    private int pageNum;
    private int pageSize;
    private String truckId;

    public GetExceptionListApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public GetExceptionListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetExceptionListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetExceptionListApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getExceptionList";
    }
}
