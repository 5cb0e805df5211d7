/*
 * Requests driver/getDriverChangePermission, sending only permissionType, which the chained setter
 * fills before the object is handed to the HTTP client.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetDriverCertificatePermissionApi implements IRequestApi {

    private String permissionType;

    public GetDriverCertificatePermissionApi setPermissionType(String permissionType) {
        this.permissionType = permissionType;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getDriverChangePermission";
    }
}
