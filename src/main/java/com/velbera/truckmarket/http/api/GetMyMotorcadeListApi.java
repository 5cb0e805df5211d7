/*
 * A request with no parameters whose only content is the appUserJoin/getJoinTeamList path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyMotorcadeListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "appUserJoin/getJoinTeamList";
    }
}
