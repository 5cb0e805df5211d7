/*
 * Builds a paged query for customer/getDispatchDriverList, optionally narrowed by driver mobile,
 * driver name and plate number; each setter returns this so calls chain.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetDispatchDriverListApi implements IRequestApi {

    private String driverMobile;
    private String driverName;
    /**
     * The paging fields are primitive ints and default to 0 when setPageNum or setPageSize is
     * skipped; the three String filters default to null.
     */
    private int pageNum;
    private int pageSize;
    private String platenum;

    public GetDispatchDriverListApi setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
        return this;
    }

    public GetDispatchDriverListApi setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public GetDispatchDriverListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetDispatchDriverListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetDispatchDriverListApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/getDispatchDriverList";
    }
}
