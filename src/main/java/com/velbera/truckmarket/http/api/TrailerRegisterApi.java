/*
 * Registers a trailer by sending its plate number, trailer number and owner value to the
 * trailerRegister path. It also sends photo references for both sides of the driving licence and
 * for the vehicle rear. Setters each store one field and return this, so the request is filled in
 * one chained expression.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：拖车信息登记
 */
public final class TrailerRegisterApi extends RequestJsonServer implements IRequestApi {
    /**
     * carOwner is an Integer, not an int, so it stays null until setCarOwner is called rather than
     * defaulting to 0.
     */
    private Integer carOwner;  //车主
    private String drivingLicenseFrontPhoto;  //行驶证(正面)
    private String drivingLicenseBackPhoto;  //行驶证(背面)
    private String carTailPhoto;  //车尾
    private String platenum;  //拖车车牌号
    private String trailerId;  //拖车编号

    @Override
    public String getApi() {
        return "trailerRegister";
    }

    public TrailerRegisterApi setCarOwner(Integer carOwner) {
        this.carOwner = carOwner;
        return this;
    }

    public TrailerRegisterApi setCarTailPhoto(String carTailPhoto) {
        this.carTailPhoto = carTailPhoto;
        return this;
    }

    public TrailerRegisterApi setDrivingLicenseBackPhoto(String drivingLicenseBackPhoto) {
        this.drivingLicenseBackPhoto = drivingLicenseBackPhoto;
        return this;
    }

    public TrailerRegisterApi setDrivingLicenseFrontPhoto(String drivingLicenseFrontPhoto) {
        this.drivingLicenseFrontPhoto = drivingLicenseFrontPhoto;
        return this;
    }

    public TrailerRegisterApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    public TrailerRegisterApi setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }
}
