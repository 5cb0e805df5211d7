/*
 * Paged request for driver/getPayeeInvoiceJobList scoped by a balance id and an invoice id. Every
 * field is sent under its own name, and the chainable setters only store values.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetPayeeInvoiceJobListApi implements IRequestApi {
    private String balanceId;
    private String invoiceId;
    /**
     * The int paging fields hold 0 when their setters are not called.
     */
    private int pageNum;
    private int pageSize;

    public GetPayeeInvoiceJobListApi setBalanceId(String balanceId) {
        this.balanceId = balanceId;
        return this;
    }

    public GetPayeeInvoiceJobListApi setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }

    public GetPayeeInvoiceJobListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetPayeeInvoiceJobListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getPayeeInvoiceJobList";
    }
}
