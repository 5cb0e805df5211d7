/*
 * Builds the registration request sent to the "userRegister" path; callers chain the setters, each
 * returning the same instance, before handing it to the HTTP layer. The login account and password
 * pass through RSA public-key encryption inside their setters, so those fields hold either
 * ciphertext or their earlier value. The remaining fields are stored exactly as given.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import app.common.AppConstants;
import app.ui.divider.RsaUtils;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 注册接口
 */
public final class RegisterApi extends RequestJsonServer implements IRequestApi {

    private String code;

    @HttpRename("enterpriseid")
    private String enterpriseId;
    private String invitationCode;

    @HttpRename("loginpassword")
    private String password;//密码 加密
    @HttpRename("loginaccount")
    private String phone;//登录账号 加密

    @HttpRename("username")
    private String userName;
    /**
     * A primitive int, so it goes out as 0 when setUserType is never called.
     */
    private int userType;


    public RegisterApi() {}

    @Override
    public String getApi() {
        return "userRegister";
    }


    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public RegisterApi setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }

    /**
     * Only the ciphertext under the app's key is stored. If encryption throws, the trace is
     * printed, password keeps its previous value (null on a new instance) and the builder chain
     * still continues.
     */
    public RegisterApi setPassword(String pw) {

        try {
            this.password = RsaUtils.encryptByPublicKey(AppConstants.RSA_PUBLIC_KEY, pw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Uses the same public key as setPassword; if encryption throws, phone keeps its earlier value
     * and the chain still returns this.
     */
    public RegisterApi setPhone(String pp) {
        try {
            this.phone = RsaUtils.encryptByPublicKey(AppConstants.RSA_PUBLIC_KEY, pp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public RegisterApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegisterApi setUserType(int type) {
        this.userType = type;
        return this;
    }

    public static final class Bean {


    }
}
