package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

public final class GetCertificateExpireWarningApi implements RequestApi {

    /**
     * Both values are strings and stay null if unset. type is passed as given.
     */
    private String truckId;
    private String type;

    public GetCertificateExpireWarningApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    public GetCertificateExpireWarningApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getCertificateExpireWarning";
    }

}
