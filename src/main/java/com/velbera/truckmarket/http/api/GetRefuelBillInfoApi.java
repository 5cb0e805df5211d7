/*
 * Request for refuel billing info. It declares no fields, so only the path is configured here.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetRefuelBillInfoApi
 * @Description 加油开票
 */
public final class GetRefuelBillInfoApi implements IRequestApi {


    @Override
    public String getApi() {
        return "action/getRefuelBillInfo";
    }
}
