package com.velbera.truckmarket.http.api;

import lib.net.http.annotation.ParamName;
import lib.net.http.config.RequestApi;

/**
 * desc   : 获取司机收入详情
 */
public final class GetConsignDetailListBySettleIdApi  implements RequestApi {

    /**
     * The paging fields are ints and default to 0 when unset.
     */
    private int pageNum;
    private int pageSize;
    /**
     * This field is named statementId but sent as balanceId, matching the
     * getConsignDetailListByBalanceId path.
     */
    @ParamName("balanceId")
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
