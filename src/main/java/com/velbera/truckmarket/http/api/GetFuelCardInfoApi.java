package com.velbera.truckmarket.http.api;

import lib.http.request.config.ActionApi;

/**
 * Has no fields, so the action string alone identifies this request.
 */
public final class GetFuelCardInfoApi implements ActionApi {

    @Override
    public String getAction() {
        return "action/getFuelCardInfo";
    }
}
