/*
 * Builds the request for action/getFuelServerUrlNew from a fuel id, a latitude and longitude pair,
 * and the app's version tag.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import app.common.AppInfo;

public final class GetFuelServerUrlApi implements IRequestApi {

    @HttpRename("fuelCarId")
    private String id;
    private String latitude;
    private String longitude;
    /**
     * Filled once at construction by prefixing the app version code, and no setter changes it; a
     * version code of 42 would give android_42.
     */
    private String versionCode = "android_"+ AppInfo.getVersionCode();

    public GetFuelServerUrlApi setId(String id) {
        this.id = id;
        return this;
    }

    public GetFuelServerUrlApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public GetFuelServerUrlApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFuelServerUrlNew";
    }
}
