/*
 * Describes a request to driver/driverQualificationUpdate, carrying a driver id, qualification
 * code, photo reference, validity time and update type. Each setter stores its value and returns
 * this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DriverQualificationCertificateInfoUpdateApi extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/driverQualificationUpdate";
    }

    private String driverid;
    private String qualificationCode;
    /**
     * The photo is held as a String value, not image data.
     */
    private String qualificationPhoto;
    /**
     * A primitive long, so an unset validity stays 0 rather than null, unlike the boxed Long
     * bounds in the ID card request.
     */
    private long qualificationValidity;
    private int updateType;

    public DriverQualificationCertificateInfoUpdateApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public DriverQualificationCertificateInfoUpdateApi setQualificationCode(String qualificationCode) {
        this.qualificationCode = qualificationCode;
        return this;
    }

    public DriverQualificationCertificateInfoUpdateApi setQualificationPhoto(String qualificationPhoto) {
        this.qualificationPhoto = qualificationPhoto;
        return this;
    }

    public DriverQualificationCertificateInfoUpdateApi setQualificationValidity(long qualificationValidity) {
        this.qualificationValidity = qualificationValidity;
        return this;
    }

    public DriverQualificationCertificateInfoUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }
}
