/*
 * Requests one page of action/getFinishJobInfo; pageNum and pageSize are the only parameters and
 * default to 0 when their chained setters are skipped.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobInfoFinishListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;

    public GetJobInfoFinishListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetJobInfoFinishListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFinishJobInfo";
    }
}
