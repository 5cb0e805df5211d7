package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取我的钱包详情接口
 */
public final class GetBossMyWalletApi implements RequestApi {

    /**
     * walletId stays null if setWalletId is never called.
     */
    private String walletId;

    public GetBossMyWalletApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/getMyWallet";
    }

}
