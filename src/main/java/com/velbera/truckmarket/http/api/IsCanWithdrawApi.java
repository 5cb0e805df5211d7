/*
 * Request for the freight withdrawal limit of a transfer, used to tell whether the freight can be
 * withdrawn. The transfer and wallet ids are set through chaining setters and sent as its fields.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName IsCanWithdrawApi
 * @Description 判断运费是否可以提现
 */
public final class IsCanWithdrawApi extends RequestJsonServer implements IRequestApi {
    private String transferId;
    private String walletId;


    @Override
    public String getApi() {
        return "driver/driversTransfer/getFreightWithdrawalLimit";
    }

    public IsCanWithdrawApi setTransferId(String transferId) {
        this.transferId = transferId;
        return this;
    }

    public IsCanWithdrawApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }
}
