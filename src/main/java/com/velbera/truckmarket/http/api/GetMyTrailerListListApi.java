/*
 * Paged request for driver/getTrailerList, optionally narrowed by plate number and use status; the
 * setters return this so they can be chained.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetMyTrailerListListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    /**
     * Sent as platenum, all in lower case, so the key differs from the field name.
     */
    @HttpRename("platenum")
    private String plateNum;
    /**
     * Boxed, so it stays null when no status filter is set, unlike the int paging fields, which
     * default to 0.
     */
    private Integer useStatus;

    public GetMyTrailerListListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetMyTrailerListListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetMyTrailerListListApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    public GetMyTrailerListListApi setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getTrailerList";
    }
}
