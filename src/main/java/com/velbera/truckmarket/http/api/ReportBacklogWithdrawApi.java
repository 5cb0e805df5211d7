package com.velbera.truckmarket.http.api;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

/**
 *  desc   : 报备撤回
 */
public final class ReportBacklogWithdrawApi implements e_2 {

    @c_2("todoJobId")
    private String id;

    public ReportBacklogWithdrawApi() {

    }

    public ReportBacklogWithdrawApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String f() {
        return "todo/recallTrailerJoinRequest";
    }
}
