package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Declares no fields, so the call takes nothing but the path.
 */
public final class GetMyMotorcadeListApi implements RequestApi {
    @Override
    public String getApi() {
        return "appUserJoin/getJoinTeamList";
    }
}
