/*
 * Requests one page of the customer's transfer accounts from "customer/queryCustomerTransferList".
 * Only page number and page size are sent, as in GetBankListApi.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetBossBankListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;

    public GetBossBankListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetBossBankListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/queryCustomerTransferList";
    }
}
