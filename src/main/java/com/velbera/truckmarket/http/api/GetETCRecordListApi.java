/*
 * Builds a paged query for driver/queryETCRecord with an optional creation-time window and a
 * status filter. The window bounds and status are boxed types, so they stay null until set, unlike
 * the int paging fields, which default to 0.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetETCRecordListApi implements IRequestApi {

    private Long createEnd;
    private Long createStart;
    private int pageNum;
    private int pageSize;
    private Integer status;

    public GetETCRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetETCRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    /**
     * The insurance screen's names for setCreateStart / setCreateEnd.
     */
    public GetETCRecordListApi setStartTime(long startTime) {
        return setCreateStart(startTime);
    }

    /**
     * Counterpart of setStartTime: the long argument is autoboxed into the Long createEnd field,
     * so calling this alias or setCreateEnd has the same effect.
     */
    public GetETCRecordListApi setEndTime(long endTime) {
        return setCreateEnd(endTime);
    }

    public GetETCRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetETCRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetETCRecordListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/queryETCRecord";
    }
}
