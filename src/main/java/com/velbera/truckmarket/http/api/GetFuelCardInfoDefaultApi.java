package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries no fields, unlike GetFuelCardInfoByIdApi, which adds fuelId and uses another path.
 */
public final class GetFuelCardInfoDefaultApi implements e_2 {

    @Override
    public String f() {
        return "action/getFuelCardInfo";
    }
}
