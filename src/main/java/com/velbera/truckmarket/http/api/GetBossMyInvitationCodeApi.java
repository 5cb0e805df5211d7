package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取老板我的邀请码
 */
public final class GetBossMyInvitationCodeApi implements RequestApi {

    /**
     * There are no parameters; only this path is sent.
     */
    @Override
    public String getApi() {
        return "customer/getInvitationCode";
    }
}
