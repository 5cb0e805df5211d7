/*
 * Request for driver/queryWithdrawalRecordNode carrying one id, which is set through a chainable
 * setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetWithdrawNodeListApi implements IRequestApi {
    /**
     * The id set by setId is sent under the key paymentId.
     */
    @HttpRename("paymentId")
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
