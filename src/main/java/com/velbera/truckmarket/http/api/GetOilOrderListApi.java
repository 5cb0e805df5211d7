/*
 * Paged request for the driver's fuel order records. Page number, page size and a status filter
 * are set through chaining setters and sent as request fields.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetOilOrderListApi
 * @Description 获取加油订单列表
 */
public final class GetOilOrderListApi implements IRequestApi {
    /**
     * Keeps its own name on the wire, unlike the paging fields of the gas station list request. It
     * is 0 until set.
     */
    private int pageNum;
    private int pageSize;
    /**
     * The status filter is sent under the key "tab", not "status".
     */
    @HttpRename("tab")
    private int status;


    public GetOilOrderListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetOilOrderListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetOilOrderListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getDriverFuelTradeRecord";
    }
}
