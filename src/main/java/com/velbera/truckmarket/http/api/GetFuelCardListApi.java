package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries no fields or paging, so the path alone defines this request.
 */
public final class GetFuelCardListApi implements e_2 {

    @Override
    public String f() {
        return "action/getFuelCardInfoList";
    }
}
