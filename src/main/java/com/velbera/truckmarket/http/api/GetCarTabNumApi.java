/*
 * Fetches the tab counts for the vehicle page from "customer/getMyCarTotal" and sends no
 * parameters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 车辆页面获取tab数量接口
 */

public final class GetCarTabNumApi implements IRequestApi {

    @Override
    public String getApi() {
        return "customer/getMyCarTotal";
    }

}
