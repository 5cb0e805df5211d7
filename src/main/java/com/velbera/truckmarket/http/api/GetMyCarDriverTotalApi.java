package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetMyCarDriverTotalApi implements e_2 {
    /**
     * Both filters are boxed Integers, so leaving either unset keeps it null rather than 0.
     */
    private Integer status;
    private Integer type;

    public GetMyCarDriverTotalApi setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public GetMyCarDriverTotalApi setType(Integer type) {
        this.type = type;
        return this;
    }

    @Override
    public String f() {
        return "customer/getMyCarDriverTotal";
    }
}
