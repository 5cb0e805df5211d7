/*
 * Requests one page of the driver's transfer accounts from "driver/queryDriversTransferList". Page
 * number and page size are the only parameters, and both stay 0 until set.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取司机转账列表接口
 */
public final class GetBankListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;

    public GetBankListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetBankListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/queryDriversTransferList";
    }
}
