package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.o.e_2;

/**
 * Extends RequestJsonServer but declares no fields of its own.
 */
public final class GetH5Api extends RequestJsonServer implements e_2 {

    @Override
    public String f() {
        return "app/driver/getDeviceDataH5";
    }
}
