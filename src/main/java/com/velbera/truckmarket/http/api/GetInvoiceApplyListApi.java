package com.velbera.truckmarket.http.api;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

public final class GetInvoiceApplyListApi implements e_2 {
    private int pageNum;
    private int pageSize;
    @c_2("auditStatus")
    private int status;

    public GetInvoiceApplyListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetInvoiceApplyListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetInvoiceApplyListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String f() {
        return "driver/getPayeeInvoiceRecord";
    }
}
