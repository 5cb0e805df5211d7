/*
 * Requests user information from getUserInfo; the class declares no fields.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * describe：获取用户信息
 */
public final class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "getUserInfo";
    }
}
