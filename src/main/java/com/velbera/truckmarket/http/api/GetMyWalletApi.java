package com.velbera.truckmarket.http.api;

import lib.net.http.request.RequestApi;

/**
 * One wallet, chosen by walletId. The whole list is GetMyWalletListApi.
 */
public final class GetMyWalletApi implements RequestApi {
    private String walletId;

    public GetMyWalletApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getMyWallet";
    }
}
