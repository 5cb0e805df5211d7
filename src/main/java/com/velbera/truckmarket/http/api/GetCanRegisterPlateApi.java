package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

public final class GetCanRegisterPlateApi implements RequestApi {

    @Override
    public String getApi() {
        return "action/judgeCarIsRegister";
    }

    private String plateNum;

    public GetCanRegisterPlateApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    /**
     * These are the response fields. isAccept and isRegister are boxed and can be null, so check
     * them before unboxing.
     */
    public static final class Bean {
        public String truckId;
        public Integer isAccept;
        public Integer isRegister;
        public String remark;
    }
}
