package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * id stays a field, and the fixed path does not include it.
 */
public final class GetEvaluateDetailApi implements e_2 {

    private String id;

    public GetEvaluateDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "action/getEvaluationDetail";
    }
}
