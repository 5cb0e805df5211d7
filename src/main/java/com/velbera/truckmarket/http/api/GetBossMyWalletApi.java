/*
 * Fetches the details of one wallet, chosen by walletId, from "customer/getMyWallet". The id is
 * stored as given and stays null until set.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取我的钱包详情接口
 */
public final class GetBossMyWalletApi implements IRequestApi {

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
