/*
 * Builds a paged job query for action/getJobInfo filtered by status and truck id. Three setters
 * write the one status field under different names, so whichever runs last decides the value sent.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobInfoListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    private int status;
    private String truckId;

    public GetJobInfoListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetJobInfoListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetJobInfoListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GetJobInfoListApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getJobInfo";
    }

    /** Same field as setStatus (the supplement and sent-back lists use this name). */
    public GetJobInfoListApi setType(int type) {
        return setStatus(type);
    }

    /**
     * A third alias for status: calling setType(2) and then setDeliveryStatus(5) sends status 5.
     */
    public GetJobInfoListApi setDeliveryStatus(int deliveryStatus) {
        return setStatus(deliveryStatus);
    }
}
