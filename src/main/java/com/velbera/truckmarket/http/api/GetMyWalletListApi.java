package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * Declares no fields, unlike GetMyWalletApi, which takes a walletId.
 */
public final class GetMyWalletListApi implements RequestApi {
    @Override
    public String getApi() {
        return "driver/getMyWalletList";
    }
}
