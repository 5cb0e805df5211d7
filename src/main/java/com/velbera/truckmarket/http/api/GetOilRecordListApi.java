/*
 * Paged request for action/getAddOilLogList filtered by a time window and a status value; each
 * setter returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetOilRecordListApi implements IRequestApi {
    /**
     * createEnd and createStart go out as endTime and startTime; both are boxed Longs and stay
     * null when no bound is set.
     */
    @HttpRename("endTime")
    private Long createEnd;
    @HttpRename("startTime")
    private Long createStart;

    private int pageNum;
    private int pageSize;
    /**
     * This field is sent under the key gastype, not status.
     */
    @HttpRename("gastype")
    private Integer status;

    public GetOilRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetOilRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetOilRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetOilRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetOilRecordListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getAddOilLogList";
    }
}
