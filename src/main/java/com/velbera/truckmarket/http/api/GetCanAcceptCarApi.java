package com.velbera.truckmarket.http.api;

import lib.net.http.annotation.ParamName;
import lib.net.http.config.RequestApi;

public final class GetCanAcceptCarApi implements RequestApi {

    /**
     * This field is sent under the lower-case key truckid rather than the field name.
     */
    @ParamName("truckid")
    private String truckId;

    @Override
    public String getApi() {
        return "action/judgeCarIsAccept";
    }

    public GetCanAcceptCarApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
