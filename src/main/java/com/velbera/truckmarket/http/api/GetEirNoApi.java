package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries only jobid, which stays null until setJobid is called.
 */
public final class GetEirNoApi implements e_2 {

    private String jobid;

    public GetEirNoApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    @Override
    public String f() {
        return "action/getEquipmentInOrderNo";
    }
}
