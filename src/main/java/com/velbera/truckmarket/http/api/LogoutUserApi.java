package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Delete the current account (the password is sent as code) (path guessed from the callers).
 */
public final class LogoutUserApi implements IRequestApi {

    private String code;

    @Override
    public String getApi() {
        return "logoutUser";
    }

    public LogoutUserApi setCode(String code) {
        this.code = code;
        return this;
    }
}
