/*
 * Asks "car/getCarChangePermission" about a permission type for one car. Both carId and
 * permissionType are strings stored as given, and both stay null until set.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCarCertificatePermissionApi implements IRequestApi {

    private String carId;
    private String permissionType;

    public GetCarCertificatePermissionApi setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public GetCarCertificatePermissionApi setPermissionType(String permissionType) {
        this.permissionType = permissionType;
        return this;
    }

    @Override
    public String getApi() {
        return "car/getCarChangePermission";
    }

}
