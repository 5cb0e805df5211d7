/*
 * Queries a page of bills from "job/getJobList", with optional filters on bill number, creation
 * time range, job type and status.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetBillListApi implements IRequestApi {

    private String billNo;
    /**
     * The boxed Long and Integer filters can stay null, so an unset filter differs from 0. The int
     * paging fields, by contrast, default to 0.
     */
    private Long createEnd;
    private Long createStart;
    private String jobType;
    private int pageNum;
    private int pageSize;
    /**
     * Takes an Integer, so passing null clears a status set earlier.
     */
    private Integer status;

    public GetBillListApi setBillNo(String billNo) {
        this.billNo = billNo;
        return this;
    }

    public GetBillListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetBillListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetBillListApi setJobType(String jobType) {
        this.jobType = jobType;
        return this;
    }

    public GetBillListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getJobList";
    }

    public GetBillListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetBillListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
