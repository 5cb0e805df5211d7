package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries only the paging fields. Both are ints and hold 0 until their setters are called.
 */
public final class GetJobInfoFinishListApi implements e_2 {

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
    public String f() {
        return "action/getFinishJobInfo";
    }
}
