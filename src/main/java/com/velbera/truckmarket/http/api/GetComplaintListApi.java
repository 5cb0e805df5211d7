/*
 * Requests a page of the user's work items from "work/businessWork/getMyWorkList", filtered by
 * status.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetComplaintListApi implements IRequestApi {

    /**
     * The paging values are sent as "start" and "limit" instead of their field names. They pass
     * through unchanged, so no offset is computed from the page number.
     */
    @HttpRename("start")
    private int pageNum;
    @HttpRename("limit")
    private int pageSize;
    private int status;

    public GetComplaintListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetComplaintListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetComplaintListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "work/businessWork/getMyWorkList";
    }
}
