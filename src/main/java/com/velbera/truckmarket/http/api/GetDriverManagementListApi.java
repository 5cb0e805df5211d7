/*
 * Builds a paged query for customer/getMyDriverList filtered by mobile, name and status; setters
 * chain, so callers set only what they need.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetDriverManagementListApi implements IRequestApi {

    private String mobile;
    private String name;
    private int pageNum;
    private int pageSize;
    /**
     * status is sent under the key checkStatus, and as an int it always carries a value, 0 when
     * setStatus is never called.
     */
    @HttpRename( "checkStatus")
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
    public String getApi() {
        return "customer/getMyDriverList";
    }
}
