/*
 * Paged request for getTrailerAttachOrThrowRecordList, filtered by truck, time window and record
 * status. Several fields go out under different keys, so the setter names do not match the names
 * on the wire.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetTrailerRecordListApi implements IRequestApi {

    /**
     * createEnd and createStart are sent as endTime and startTime and stay null when unset.
     */
    @HttpRename("endTime")
    private Long createEnd;
    @HttpRename("startTime")
    private Long createStart;
    /**
     * The truck id set by setId goes out as truckId.
     */
    @HttpRename("truckId")
    private String id;
    private int pageNum;
    private int pageSize;
    /**
     * setStatus fills the trailerRecordStatus key, and a null value means no status was chosen.
     */
    @HttpRename("trailerRecordStatus")
    private Integer status;

    public GetTrailerRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetTrailerRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetTrailerRecordListApi setId(String id) {
        this.id = id;
        return this;
    }

    public GetTrailerRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetTrailerRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetTrailerRecordListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "getTrailerAttachOrThrowRecordList";
    }
}
