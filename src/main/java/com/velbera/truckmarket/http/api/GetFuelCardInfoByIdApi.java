package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetFuelCardInfoByIdApi implements e_2 {

    /**
     * fuelId is kept as a field, and the path stays fixed whatever its value.
     */
    private String fuelId;

    public GetFuelCardInfoByIdApi setFuelId(String fuelId) {
        this.fuelId = fuelId;
        return this;
    }

    @Override
    public String f() {
        return "action/getFuelCardInfoById";

    }

}
