package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取认证状态
 */

public final class GetAuthenticationStatusApi implements RequestApi {

    /**
     * There are no parameters; only this path is sent.
     */
    @Override
    public String getApi() {
        return "getUserStatus";
    }

}
