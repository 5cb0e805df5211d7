package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetDriverDetailsApi implements e_2 {

    private String driverid;

    public GetDriverDetailsApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    /**
     * This path has no action/ or other prefix segment, unlike most paths in this package.
     */
    @Override
    public String f() {
        return "getDriverDetail";
    }
}
