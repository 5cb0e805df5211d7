/*
 * Asks action/queryFaceStatus about face checking for one main job, sending only the mainjobId set
 * through the chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetIsOpenFaceApi implements IRequestApi {

    private String mainjobId;

    public GetIsOpenFaceApi setMainjobId(String mainjobId) {
        this.mainjobId = mainjobId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/queryFaceStatus";
    }
}
