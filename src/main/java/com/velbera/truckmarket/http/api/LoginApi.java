package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import app.common.AppConstants;
import app.ui.divider.RsaUtils;
import com.hjq.http.config.IRequestApi;

/**
 * Log in with account and password (path guessed from the callers). Both are replaced by their
 * RSA ciphertext under the app's key, as ForgetPasswordApi sends them.
 */
public final class LoginApi extends RequestJsonServer implements IRequestApi {
    private String loginaccount;
    private String password;

    @Override
    public String getApi() {
        return "login";
    }

    public LoginApi setLoginaccount(String loginaccount) {
        try {
            this.loginaccount = RsaUtils.encryptByPublicKey(AppConstants.RSA_PUBLIC_KEY, loginaccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public LoginApi setPassword(String password) {
        try {
            this.password = RsaUtils.encryptByPublicKey(AppConstants.RSA_PUBLIC_KEY, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
