/*
 * Request for the details of one fuel order, keyed by the order id set through the chaining
 * setter. It implements IRequestApi directly and does not extend RequestJsonServer.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetOilOrderDetailApi
 * @Description 获取加油订单详情
 */
public final class GetOilOrderDetailApi implements IRequestApi {
    private String orderId;


    public GetOilOrderDetailApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getOilOrderDetail";
    }
}
