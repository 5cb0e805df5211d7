package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCarIsQueryAgreementApi implements IRequestApi {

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
