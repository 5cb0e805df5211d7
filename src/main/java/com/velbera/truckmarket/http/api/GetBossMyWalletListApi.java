/*
 * Fetches the customer's wallet list from "customer/getMyWalletList", with no paging or other
 * parameters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取我的钱包列表接口
 */
public final class GetBossMyWalletListApi implements IRequestApi {


    @Override
    public String getApi() {
        return "customer/getMyWalletList";
    }
}
