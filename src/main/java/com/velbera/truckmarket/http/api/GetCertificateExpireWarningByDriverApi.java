/*
 * Requests licence warning log entries for a truck from "action/getLicenceWarningLog", filtered by
 * a status string. Both values stay null until set.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCertificateExpireWarningByDriverApi implements IRequestApi {

    private String status;
    private String truckId;

    public GetCertificateExpireWarningByDriverApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public GetCertificateExpireWarningByDriverApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getLicenceWarningLog";
    }

}
