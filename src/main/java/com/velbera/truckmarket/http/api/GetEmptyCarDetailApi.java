package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * id is held as a field here and is not appended to the path.
 */
public final class GetEmptyCarDetailApi implements e_2 {

    private String id;

    public GetEmptyCarDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "driver/getEmptyCarDetail";
    }
}
