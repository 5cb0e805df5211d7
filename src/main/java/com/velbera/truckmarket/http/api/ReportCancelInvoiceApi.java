package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * 撤销发票申请
 */
public final class ReportCancelInvoiceApi implements e_2 {

    /**
     * The only field. It stays null if setId is never called.
     */
    private String id;

    public ReportCancelInvoiceApi() {

    }

    public ReportCancelInvoiceApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "driver/cancelInvoice";
    }
}
