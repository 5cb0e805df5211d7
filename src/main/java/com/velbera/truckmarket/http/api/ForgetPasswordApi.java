/*
 * Builds a password-reset request for "forgetPwd" from a verification code, an account and a
 * password. The account and the password are RSA-encrypted with an embedded public key inside
 * their setters, while the code is stored as given.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;
import app.ui.divider.RsaUtils;

public final class ForgetPasswordApi extends RequestJsonServer implements IRequestApi {
    private String code;
    private String loginaccount;
    private String password;

    @Override
    public String getApi() {
        return "forgetPwd";
    }

    public ForgetPasswordApi setCode(String mCode) {
        this.code = mCode;
        return this;
    }

    /**
     * Encrypts at set time, so the field holds only the output of encryptByPublicKey. If that call
     * throws, the stack trace is printed and the field keeps its earlier value (null on a fresh
     * instance), and no error reaches the caller.
     */
    public ForgetPasswordApi setPassword(String oldPassword) {
        try {
            // The same key literal appears again in setLoginaccount, so both places must change
            // together.
            String RSA = RsaUtils.encryptByPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+yKgw1X6zIDjKZAT0JGPbi1DuhPK2H7uqPuFM2kvTrbnfArcNrC+TbHuK+dAwQbQx6QakJu3wwUvZiDg7i9c2TnwnSL4yz1wGwbjrv9BxwBkQ9D3E/Lm7rK/V5tvqvN83S/K5mc3nKptQwG8X4WtmIx5aIfv3IBUQP/f+EJ8zcwIDAQABtXt8s1gZx+5TR2mBj0lfUeYiI7rhb9hK5x6YQBw0SLYXnTKy0Ue97nMR7OS97n2hoYWhzACpB6R6gx5GLYiybzjPE5GdDAJZZxof6GToUrb28qHeJv0I3sxpW01UZzEOjyxvdda/Qbp5a4mW20HjKYr1uzdGVokdv4ltFKnW/Vo=",
                    oldPassword);
            this.password = RSA;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Applies the same encrypt-or-print pattern to the account, so the field holds either
     * ciphertext or its earlier value.
     */
    public ForgetPasswordApi setLoginaccount(String mLoginaccount) {
        try {
            String RSA = RsaUtils.encryptByPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+yKgw1X6zIDjKZAT0JGPbi1DuhPK2H7uqPuFM2kvTrbnfArcNrC+TbHuK+dAwQbQx6QakJu3wwUvZiDg7i9c2TnwnSL4yz1wGwbjrv9BxwBkQ9D3E/Lm7rK/V5tvqvN83S/K5mc3nKptQwG8X4WtmIx5aIfv3IBUQP/f+EJ8zcwIDAQABtXt8s1gZx+5TR2mBj0lfUeYiI7rhb9hK5x6YQBw0SLYXnTKy0Ue97nMR7OS97n2hoYWhzACpB6R6gx5GLYiybzjPE5GdDAJZZxof6GToUrb28qHeJv0I3sxpW01UZzEOjyxvdda/Qbp5a4mW20HjKYr1uzdGVokdv4ltFKnW/Vo=",
                    mLoginaccount);
            this.loginaccount = RSA;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
