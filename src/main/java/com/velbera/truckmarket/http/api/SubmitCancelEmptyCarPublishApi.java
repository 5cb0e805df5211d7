/*
 * Withdraws an empty-truck listing via "driver/cancelEmptyCar". The listing is identified only by
 * releaseCarId, which stays null if setReleaseCarId is not called.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 取消发布空车
 */
public final class SubmitCancelEmptyCarPublishApi extends RequestJsonServer implements IRequestApi {

    private String releaseCarId;



    public SubmitCancelEmptyCarPublishApi() {

    }

    @Override
    public String getApi() {
        return "driver/cancelEmptyCar";
    }

    public SubmitCancelEmptyCarPublishApi setReleaseCarId(String releaseCarId) {
        this.releaseCarId = releaseCarId;
        return this;
    }


}
