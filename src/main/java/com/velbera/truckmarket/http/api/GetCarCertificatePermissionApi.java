package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

public final class GetCarCertificatePermissionApi implements RequestApi {

    /**
     * Both fields are strings that stay null if unset. permissionType is passed as given, with no
     * check.
     */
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
