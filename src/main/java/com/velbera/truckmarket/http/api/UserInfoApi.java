package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * describe：获取用户信息
 */
public final class UserInfoApi implements e_2 {
    /**
     * No fields, so every instance gives the same fixed path string.
     */
    @Override
    public String f() {
        return "getUserInfo";
    }
}
