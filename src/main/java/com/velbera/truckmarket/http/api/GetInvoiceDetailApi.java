package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * id is a field, and the path stays fixed rather than including id.
 */
public final class GetInvoiceDetailApi implements e_2 {
    private String id;

    public GetInvoiceDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "driver/getPayeeInvoiceRecordDetail";
    }
}
