package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取老板详情接口
 */

public final class GetCarBossDetailsApi implements RequestApi {

    /**
     * There are no parameters; only this path is sent.
     */
    @Override
    public String getApi() {
        return "customer/getCustomerInfo";
    }

}
