/*
 * Fetches the customer's details from "customer/getCustomerInfo" and sends no parameters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取老板详情接口
 */

public final class GetCarBossDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "customer/getCustomerInfo";
    }

}
