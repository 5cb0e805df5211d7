/*
 * Builds a query for "action/getCarIsQueryAgreement" from a plate number and an owner name, plus
 * optional driver fields. Two extra camel-case setters forward to setPlatenum and setOwnername, so
 * both spellings write the same fields.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCarIsQueryAgreementApi implements IRequestApi {

    private String ownername;
    private String platenum;

    public GetCarIsQueryAgreementApi setOwnername(String ownername) {
        this.ownername = ownername;
        return this;
    }

    public GetCarIsQueryAgreementApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getCarIsQueryAgreement";
    }

    /** Driver fields, sent only by the driver's own registration (isDriver 1). */
    private int isDriver;
    private String driverName;
    private String driverIdCard;

    /**
     * isDriver is a primitive int and stays 0 unless set, while driverName and driverIdCard stay
     * null.
     */
    public GetCarIsQueryAgreementApi setIsDriver(int isDriver) {
        this.isDriver = isDriver;
        return this;
    }

    public GetCarIsQueryAgreementApi setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public GetCarIsQueryAgreementApi setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
        return this;
    }

    /** Variant names of setPlatenum and setOwnername. */
    public GetCarIsQueryAgreementApi setPlateNum(String platenum) {
        // Forwarding keeps a single assignment per field, so the two spellings always write the
        // same value.
        return setPlatenum(platenum);
    }

    public GetCarIsQueryAgreementApi setOwnerName(String ownername) {
        return setOwnername(ownername);
    }
}
