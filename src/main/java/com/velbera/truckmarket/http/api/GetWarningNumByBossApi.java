package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Declares no fields. The warning counter path is the whole request.
 */
public final class GetWarningNumByBossApi implements RequestApi {
    @Override
    public String getApi() {
        return "driver/getWarningCounter";
    }
}
