/*
 * Fetches one payee invoice record from driver/getPayeeInvoiceRecordDetail, identified by the id
 * that the chained setter stores.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetInvoiceDetailApi implements IRequestApi {
    private String id;

    public GetInvoiceDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getPayeeInvoiceRecordDetail";
    }
}
