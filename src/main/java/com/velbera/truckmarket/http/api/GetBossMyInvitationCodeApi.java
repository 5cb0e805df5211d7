/*
 * Fetches the customer's invitation code from "customer/getInvitationCode". The request carries no
 * parameters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取老板我的邀请码
 */
public final class GetBossMyInvitationCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "customer/getInvitationCode";
    }
}
