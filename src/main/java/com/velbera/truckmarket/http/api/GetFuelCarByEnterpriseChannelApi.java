/*
 * Describes a request to action/getFuelCarByEnterpriseChannel filtered by a refueling channel code
 * and an enterprise id. Both are Strings that stay null unless their setter is called.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFuelCarByEnterpriseChannelApi implements IRequestApi {

    private String refuelingChannelCode;//加油渠道编码
    private String enterpriseId;//租户号

    public GetFuelCarByEnterpriseChannelApi setRefuelingChannelCode(String refuelingChannelCode) {
        this.refuelingChannelCode = refuelingChannelCode;
        return this;
    }

    public GetFuelCarByEnterpriseChannelApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFuelCarByEnterpriseChannel";
    }
}
