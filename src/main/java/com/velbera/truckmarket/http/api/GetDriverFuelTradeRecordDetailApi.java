package com.velbera.truckmarket.http.api;

import f.j.d.o.a_2;

/**
 * id stays null until setId is called. There is no RequestJsonServer base.
 */
public final class GetDriverFuelTradeRecordDetailApi implements a_2 {
    private String id;

    public GetDriverFuelTradeRecordDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "action/getDriverFuelTradeRecordDetail";
    }
}
