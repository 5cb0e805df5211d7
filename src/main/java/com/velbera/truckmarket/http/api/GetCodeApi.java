/*
 * Requests a verification code from "general/getValidateCode". It carries two groups of fields,
 * each set through its own chained setters: a mobile number with a code type, and an account with
 * a captcha answer and a scene.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取验证码
 */
public final class GetCodeApi implements IRequestApi{

    /** 手机号 */
    private String mobile;
    /** 验证码类型 */
    private int type;

    public GetCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public GetCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "general/getValidateCode";
    }

    /** Account, captcha answer and scene, as sent by the captcha popup. */
    private String account;
    private String captchaCode;
    /**
     * Like type, scene is an int that stays 0 until set.
     */
    private int scene;

    public GetCodeApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public GetCodeApi setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    public GetCodeApi setScene(int scene) {
        this.scene = scene;
        return this;
    }
}
