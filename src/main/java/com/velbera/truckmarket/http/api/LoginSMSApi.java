/*
 * Carries the fields of an SMS-code login request for the smsLogin path. Each setter stores its
 * value and returns the same object, so the calls can be chained.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Log in with a phone number and SMS code (path guessed from the callers).
 */
public final class LoginSMSApi implements IRequestApi {

    /**
     * Left unset, terminalType stays 0 and each String field stays null.
     */
    private int terminalType;

    private String account;

    private String code;

    private String deviceToken;

    private String enterpriseId;

    @Override
    public String getApi() {
        return "smsLogin";
    }

    public LoginSMSApi setTerminalType(int terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public LoginSMSApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginSMSApi setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginSMSApi setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public LoginSMSApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }
}
