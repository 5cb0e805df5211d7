/*
 * Request for EFE transfer information, keyed by a transfer id and a wallet id. Both setters
 * return this. The class implements IRequestApi without extending a base class.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetTransferEfeInfoListApi
 * @Description 获取efe转账信息
 */
public final class GetTransferEfeInfoListApi implements IRequestApi {
    private String transferId;
    private String walletId;


    public GetTransferEfeInfoListApi setTransferId(String transferId) {
        this.transferId = transferId;
        return this;
    }

    public GetTransferEfeInfoListApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/queryTransferEfeInfo";
    }
}
