package com.velbera.truckmarket.http.api;

import lib.net.http.config.RequestApi;

/**
 * desc   : 获取我的钱包列表接口
 */
public final class GetBossMyWalletListApi implements RequestApi {


    /**
     * There are no parameters, and unlike GetBossMyWalletApi it carries no walletId.
     */
    @Override
    public String getApi() {
        return "customer/getMyWalletList";
    }
}
