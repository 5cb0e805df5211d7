/*
 * Requests a page of the driver's income details by balance id from
 * "driver/getConsignDetailListByBalanceId".
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取司机收入详情
 */
public final class GetConsignDetailListBySettleIdApi  implements IRequestApi {

    private int pageNum;
    private int pageSize;
    /**
     * The field and its setter are named statementId, but the value is sent under the key
     * "balanceId", so callers pass a balance id here.
     */
    @HttpRename("balanceId")
    private String statementId;

    public GetConsignDetailListBySettleIdApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetConsignDetailListBySettleIdApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetConsignDetailListBySettleIdApi setStatementId(String statementId) {
        this.statementId = statementId;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getConsignDetailListByBalanceId";
    }

}
