/*
 * Request that asks whether a face check is needed for a given identity type. It is sent to
 * "face/check".
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetNeedFaceCheckApi
 * @Description 查询是否需要人脸核验
 */
public final class GetNeedFaceCheckApi extends RequestJsonServer implements IRequestApi {
    /**
     * Boxed Integer, so it stays null rather than 0 until setIdentityType is called.
     */
    private Integer identityType;

    @Override
    public String getApi() {
        return "face/check";
    }

    public GetNeedFaceCheckApi setIdentityType(Integer identityType) {
        this.identityType = identityType;
        return this;
    }

}
