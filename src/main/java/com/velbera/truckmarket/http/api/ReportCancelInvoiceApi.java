/*
 * Cancels an invoice application at "driver/cancelInvoice" given its id; it implements IRequestApi
 * directly without extending RequestJsonServer.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 撤销发票申请
 */
public final class ReportCancelInvoiceApi implements IRequestApi {

    private String id;

    public ReportCancelInvoiceApi() {

    }

    public ReportCancelInvoiceApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/cancelInvoice";
    }
}
