/*
 * Request for the EFE authorization info needed to open EFE for a transfer. The transfer is
 * identified by channel, transfer, transaction channel and wallet values. Each setter stores one
 * value and returns this so calls can chain. The four String fields stay null until set and are
 * sent as the request's parameters to the path from getApi.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetOpenEfeApi
 * @Description 开通EFE
 */
public final class GetOpenEfeApi extends RequestJsonServer implements IRequestApi {
    private String channelId;
    private String transferId;
    private String trxChannel;
    private String walletId;


    @Override
    public String getApi() {
        return "driver/driversTransfer/getBankEfeAuthInfo";
    }

    public GetOpenEfeApi setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public GetOpenEfeApi setTransferId(String transferId) {
        this.transferId = transferId;
        return this;
    }

    public GetOpenEfeApi setTrxChannel(String trxChannel) {
        this.trxChannel = trxChannel;
        return this;
    }

    public GetOpenEfeApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }
}
