/*
 * Paged request for driver/queryWithdrawalRecord, filtered by a time window and a status. All five
 * fields keep their own names as keys, and the setters return this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWithdrawRecordListApi implements IRequestApi {
    /**
     * The time bounds and status are boxed and stay null until set, while pageNum and pageSize are
     * ints that default to 0.
     */
    private Long createEnd;
    private Long createStart;
    private int pageNum;
    private int pageSize;
    private Integer status;

    public GetWithdrawRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetWithdrawRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetWithdrawRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetWithdrawRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetWithdrawRecordListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/queryWithdrawalRecord";
    }
}
