package com.velbera.truckmarket.http.api;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

/**
 * status is a primitive int, so an unset status holds 0. That cannot be told apart from an
 * explicit 0.
 */
public final class GetDriverManagementListApi implements e_2 {

    private String mobile;
    private String name;
    private int pageNum;
    private int pageSize;
    /**
     * The annotation string checkStatus differs from the field name. Renaming the Java field
     * leaves it unchanged.
     */
    @c_2( "checkStatus")
    private int status;

    public GetDriverManagementListApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public GetDriverManagementListApi setName(String name) {
        this.name = name;
        return this;
    }

    public GetDriverManagementListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetDriverManagementListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetDriverManagementListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String f() {
        return "customer/getMyDriverList";
    }
}
