/*
 * Updates a truck's certificate data at driver/carCertificateUpdate: three photo references, two
 * validity values and the truck id. Unlike most request classes here, the fields are public, so
 * they can be assigned directly as well as through the chained setters; both routes write the same
 * field.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CarCertificateUpdateApi extends RequestJsonServer implements IRequestApi {

    public String carHeardPhoto;

    public String drivingLicenseBackPhoto;

    public String drivingLicenseFrontPhoto;

    /**
     * Validity values are boxed Long, so one left unset stays null instead of 0.
     */
    public Long drivingLicenseValidity;

    public Long loadLicenseValidity;

    /**
     * truckid is lower case, unlike the other fields, and is sent under that exact key.
     */
    public String truckid;

    @Override
    public String getApi() {
        return "driver/carCertificateUpdate";
    }

    public CarCertificateUpdateApi setCarHeardPhoto(String carHeardPhoto) {
        this.carHeardPhoto = carHeardPhoto;
        return this;
    }

    public CarCertificateUpdateApi setDrivingLicenseBackPhoto(String drivingLicenseBackPhoto) {
        this.drivingLicenseBackPhoto = drivingLicenseBackPhoto;
        return this;
    }

    public CarCertificateUpdateApi setDrivingLicenseFrontPhoto(String drivingLicenseFrontPhoto) {
        this.drivingLicenseFrontPhoto = drivingLicenseFrontPhoto;
        return this;
    }

    public CarCertificateUpdateApi setDrivingLicenseValidity(Long drivingLicenseValidity) {
        this.drivingLicenseValidity = drivingLicenseValidity;
        return this;
    }

    public CarCertificateUpdateApi setLoadLicenseValidity(Long loadLicenseValidity) {
        this.loadLicenseValidity = loadLicenseValidity;
        return this;
    }

    public CarCertificateUpdateApi setTruckid(String truckid) {
        this.truckid = truckid;
        return this;
    }
}
