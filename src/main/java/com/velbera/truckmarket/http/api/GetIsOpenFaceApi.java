package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class GetIsOpenFaceApi implements e_2 {

    /**
     * The field is spelled mainjobId, not mainJobId as in other requests.
     */
    private String mainjobId;

    public GetIsOpenFaceApi setMainjobId(String mainjobId) {
        this.mainjobId = mainjobId;
        return this;
    }

    @Override
    public String f() {
        return "action/queryFaceStatus";
    }
}
