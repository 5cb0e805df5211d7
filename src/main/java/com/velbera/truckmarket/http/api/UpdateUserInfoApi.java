/*
 * Sends a user name, avatar, sex and birth value to driver/driverInfoUpdate; setters return this
 * for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：更新用户信息
 */
public final class UpdateUserInfoApi extends RequestJsonServer implements IRequestApi {
    private String userName;
    private String avatar;
    /**
     * sex is an int and so is 0 when not set, while birth is a Long and stays null until setBirth
     * is called.
     */
    private int sex;  //性别
    private Long birth;  //生日

    @Override
    public String getApi() {
        return "driver/driverInfoUpdate";
    }

    public UpdateUserInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UpdateUserInfoApi setBirth(Long birth) {
        this.birth = birth;
        return this;
    }

    public UpdateUserInfoApi setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public UpdateUserInfoApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
