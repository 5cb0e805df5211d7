package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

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
     * Primitive int, so it holds 0 when setUserType is never called.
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
     * Only the ciphertext is stored, never the plaintext. If encryption throws, the trace is
     * printed, password keeps its previous value (null on a new instance) and the builder chain
     * still continues.
     */
    public RegisterApi setPassword(String pw) {

        try {
            this.password = RsaUtils.encryptByPublicKey("MIGfMA0GCSqGSIb3DQESUCSOZ0UDEYCEcSKIgTY+aAuv6T9pEVxQBHC3OZOiq1PwdRA2R1ksErXN3nxQyhcdXgxDaO+UrQzN+tRwNkVm6XdlOe3vwPmBoKg9p7n8DbklCU3at6pJcrpos3NkzOgJ2P0E/Oa3oF/K1znkbO84T/R8br5gZsuFtI5J4QhnGr1jOhb9TDYCG/p+SW7pnsHIWNTTtPk5j8uEp+3LY5jMk9gzZaWbD3kbw5pI0l7QMNh3PXXHaQIp0Ng62hYS3TU56x9xqVWtvFGeH7S4ay0YZOpjurdWE9QmNAOAJxtd9QTlZea60jRhHp0T5ieyP28LMtLYlfbeqhr/Vgi6y1vG93ZxHGg0lqyOAchor7inTXdA/Xf=", pw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Uses the same key and the same failure handling as setPassword.
     */
    public RegisterApi setPhone(String pp) {
        try {
            this.phone = RsaUtils.encryptByPublicKey("MIGfMA0GCSqGSIb3DQESUCSOZ0UDEYCEcSKIgTY+aAuv6T9pEVxQBHC3OZOiq1PwdRA2R1ksErXN3nxQyhcdXgxDaO+UrQzN+tRwNkVm6XdlOe3vwPmBoKg9p7n8DbklCU3at6pJcrpos3NkzOgJ2P0E/Oa3oF/K1znkbO84T/R8br5gZsuFtI5J4QhnGr1jOhb9TDYCG/p+SW7pnsHIWNTTtPk5j8uEp+3LY5jMk9gzZaWbD3kbw5pI0l7QMNh3PXXHaQIp0Ng62hYS3TU56x9xqVWtvFGeH7S4ay0YZOpjurdWE9QmNAOAJxtd9QTlZea60jRhHp0T5ieyP28LMtLYlfbeqhr/Vgi6y1vG93ZxHGg0lqyOAchor7inTXdA/Xf=", pp);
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
