/*
 * Builds a paged query for job/getMyJobList filtered by plate number and status; each setter
 * returns this so the filters chain.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobManagementListApi implements IRequestApi {

    /**
     * The three int fields default to 0 when unset, while platenum stays null.
     */
    private int pageNum;
    private int pageSize;
    private String platenum;
    private int status;

    public GetJobManagementListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetJobManagementListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetJobManagementListApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    public GetJobManagementListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getMyJobList";
    }
}
