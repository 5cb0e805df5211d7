/*
 * Asks "action/trailerIsRegister" about a trailer plate number, which is stored as given.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCanRegisterTrailerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "action/trailerIsRegister";
    }

    private String plateNum;

    public GetCanRegisterTrailerApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    /**
     * Its int flags default to 0 when not filled, so an absent value and 0 look the same.
     */
    public static final class Bean {
        public String trailerId;
        public int isRegister;
        public String remark;
        public int joinStatus;
    }

}
