/*
 * Requests a page of the driver's income details for one statement from
 * "driver/getConsignDetailList".
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取司机收入详情
 */
public final class GetConsignDetailListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    /**
     * Sent under its own name, unlike the same field in GetConsignDetailListBySettleIdApi, which
     * renames it.
     */
    private String statementId;

    public GetConsignDetailListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetConsignDetailListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetConsignDetailListApi setStatementId(String statementId) {
        this.statementId = statementId;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getConsignDetailList";
    }

}
