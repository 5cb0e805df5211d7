/*
 * Fetches the order the current driver is executing. No parameters are set here.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取司机当前执行中的订单接口
 */
public final class GetBillNoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "action/queryTheCurrentlyExecutingOrderByDriverId";
    }
}
