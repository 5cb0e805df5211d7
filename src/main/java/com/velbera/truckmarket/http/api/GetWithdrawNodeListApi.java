package com.velbera.truckmarket.http.api;

import lib.net.http.annotation.ParamName;
import lib.net.http.request.RequestApi;

public final class GetWithdrawNodeListApi implements RequestApi {
    /**
     * Sent as paymentId. setId is the only way to set it.
     */
    @ParamName("paymentId")
    private String id;

    public GetWithdrawNodeListApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/queryWithdrawalRecordNode";
    }
}
