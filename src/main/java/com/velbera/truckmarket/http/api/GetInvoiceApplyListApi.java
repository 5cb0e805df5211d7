/*
 * Builds a paged query for driver/getPayeeInvoiceRecord filtered by audit status; setters chain by
 * returning this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetInvoiceApplyListApi implements IRequestApi {
    private int pageNum;
    private int pageSize;
    /**
     * status is sent under the key auditStatus, and as an int it holds 0 when setStatus is
     * skipped.
     */
    @HttpRename("auditStatus")
    private int status;

    public GetInvoiceApplyListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetInvoiceApplyListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetInvoiceApplyListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getPayeeInvoiceRecord";
    }
}
