/*
 * Asks "action/judgeCarIsRegister" about a plate number, which is stored as given.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCanRegisterPlateApi implements IRequestApi {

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
     * Holds a truck id, two boxed Integer flags and a remark. The boxed flags can be null, unlike
     * the int flags in GetCanRegisterTrailerApi.Bean.
     */
    public static final class Bean {
        public String truckId;
        public Integer isAccept;
        public Integer isRegister;
        public String remark;
    }
}
