package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取车辆详情接口
 */

public final class GetCarDetailApi implements RequestApi {

    /**
     * This is sent as truckId, unlike GetCanAcceptCarApi, which renames it truckid.
     */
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
