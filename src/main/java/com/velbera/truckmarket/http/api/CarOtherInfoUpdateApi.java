/*
 * Describes a request to driver/carOtherUpdate, carrying a truck id, an update type, a
 * whole-vehicle photo reference, an insurance certificate file id and an insurance date. Each
 * setter stores one value and returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CarOtherInfoUpdateApi extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/carOtherUpdate";
    }

    private String carAllPhoto;
    private String insurancecertificatefileid;
    /**
     * A boxed Long, so the insurance date can stay null when not set, whereas the int updateType
     * defaults to 0.
     */
    private Long insurancedate;
    private String truckid;
    private int updateType;

    public CarOtherInfoUpdateApi setCarAllPhoto(String carAllPhoto) {
        this.carAllPhoto = carAllPhoto;
        return this;
    }

    public CarOtherInfoUpdateApi setInsurancecertificatefileid(String insurancecertificatefileid) {
        this.insurancecertificatefileid = insurancecertificatefileid;
        return this;
    }

    public CarOtherInfoUpdateApi setInsurancedate(Long insurancedate) {
        this.insurancedate = insurancedate;
        return this;
    }

    public CarOtherInfoUpdateApi setTruckid(String truckid) {
        this.truckid = truckid;
        return this;
    }

    public CarOtherInfoUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }


}
