package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

public final class GetCarIsQueryAgreementApi implements RequestApi {

    /**
     * The owner name and plate number are stored as given, with no trimming or case change.
     */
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

}
