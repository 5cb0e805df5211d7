package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries no fields. The path has no prefix segment, unlike most in this package.
 */
public final class GetEnterpriseListApi implements e_2 {

    @Override
    public String f() {
        return "getEnterpriseList";
    }
}
