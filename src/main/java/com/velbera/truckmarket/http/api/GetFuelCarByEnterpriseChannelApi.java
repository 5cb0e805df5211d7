package com.velbera.truckmarket.http.api;

import f.j.d.o.a_2;

/**
 * Both fields stay null until set, and setters chain. There is no RequestJsonServer base.
 */
public final class GetFuelCarByEnterpriseChannelApi implements a_2 {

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
    public String f() {
        return "action/getFuelCarByEnterpriseChannel";
    }
}
