/*
 * Requests certificate expiry warnings for a truck from "driver/getCertificateExpireWarning". The
 * truckId and type strings are stored as given.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCertificateExpireWarningApi implements IRequestApi {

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
