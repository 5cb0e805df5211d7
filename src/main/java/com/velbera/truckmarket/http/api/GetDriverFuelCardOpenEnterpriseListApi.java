package com.velbera.truckmarket.http.api;

import f.j.d.o.a_2;

/**
 * Has no fields or setters, so it carries no parameters of its own.
 */
public final class GetDriverFuelCardOpenEnterpriseListApi implements a_2 {
    @Override
    public String f() {
        return "action/getDriverFuelCardOpenEnterpriseList";
    }

}
