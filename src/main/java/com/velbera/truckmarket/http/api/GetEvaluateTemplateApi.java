package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetEvaluateTemplateApi implements e_2 {

    /**
     * type is a primitive int, so it is 0 until setType is called.
     */
    private int type;

    public GetEvaluateTemplateApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String f() {
        return "action/getEvaluateTemplate";
    }
}
