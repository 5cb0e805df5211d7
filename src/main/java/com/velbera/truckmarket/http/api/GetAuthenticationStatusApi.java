/*
 * Requests the user's authentication status from "getUserStatus" and sets no parameters of its
 * own.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取认证状态
 */

public final class GetAuthenticationStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getUserStatus";
    }

}
