/*
 * Requests a page of the customer's vehicles from "customer/getMyCarList", filtered by plate
 * number and status.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的车辆列表接口
 */
public final class GetCarManagementListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    private String platenum;
    /**
     * A primitive int that holds 0 until set, so an unset status cannot be told apart from 0.
     */
    private int status;

    public GetCarManagementListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetCarManagementListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetCarManagementListApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    public GetCarManagementListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/getMyCarList";
    }

}
