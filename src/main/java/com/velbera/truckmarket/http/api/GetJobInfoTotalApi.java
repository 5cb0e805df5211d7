package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetJobInfoTotalApi implements e_2 {

    /**
     * truckId stays null until setTruckId is called, and no other field is carried.
     */
    private String truckId;

    public GetJobInfoTotalApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String f() {
        return "action/getJobInfoTotal";
    }
}
