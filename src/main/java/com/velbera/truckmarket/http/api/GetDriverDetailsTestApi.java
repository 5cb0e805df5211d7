/*
 * Carries one int type parameter, set through a chained setter, for a request built on
 * MockTestServer whose path f returns as a constant.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.MockTestServer;

import f.j.d.o.e_2;

public final class GetDriverDetailsTestApi extends MockTestServer implements e_2 {

    private int type;

    public GetDriverDetailsTestApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String f() {
        return "/91503425";
    }
}
