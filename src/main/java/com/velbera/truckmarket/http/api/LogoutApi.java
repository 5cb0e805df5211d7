package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Log out the current user (path guessed from the callers).
 */
public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "logout";
    }
}
