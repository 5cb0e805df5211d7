/*
 * Paged request for driver/getStatementList with a status filter. Here status is a String, so it
 * goes out exactly as the caller supplies it, and it stays null when not set.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/*
*  获取结算单列表
*/
public final class GetStatementListApi implements IRequestApi {
    private int pageNum;
    private int pageSize;
    private String status;

    public GetStatementListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetStatementListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetStatementListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getStatementList";
    }
}
