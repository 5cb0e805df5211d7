/*
 * Fetches one vehicle's details from "action/getCarDetail". The truckId string is its only
 * parameter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取车辆详情接口
 */

public final class GetCarDetailApi implements IRequestApi {

    private String truckId;

    public GetCarDetailApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getCarDetail";
    }

}
