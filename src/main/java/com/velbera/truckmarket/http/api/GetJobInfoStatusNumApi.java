package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries no fields. Unlike GetJobInfoTotalApi, it takes no truckId.
 */
public final class GetJobInfoStatusNumApi implements e_2 {
    @Override
    public String f() {
        return "action/getJobInfoTotalToStatus";
    }
}
