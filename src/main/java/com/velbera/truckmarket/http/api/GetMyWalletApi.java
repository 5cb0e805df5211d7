/*
 * Request for driver/getMyWallet carrying a single wallet id, which is set through a chainable
 * setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyWalletApi implements IRequestApi {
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
