package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取司机转账列表接口
 */
public final class GetBankListApi implements RequestApi {

    /**
     * Both paging fields default to 0 if their setters are not called.
     */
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
