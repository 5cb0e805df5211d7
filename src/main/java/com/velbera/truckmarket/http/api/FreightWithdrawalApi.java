/*
 * Describes a withdrawal of freight money from a wallet to an account, sent to
 * "driver/freightWithdrawal". The password is MD5-hashed in its setter, and the other values are
 * stored as given.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

import dev.utils.common.encrypt.MD5Utils;

public final class FreightWithdrawalApi extends RequestJsonServer implements IRequestApi {
    /**
     * The amount is a string, so no numeric parsing or rounding happens here.
     */
    private String amount;
    /**
     * Sent under the parameter key "id" instead of the field name.
     */
    @HttpRename("id")
    private String accountId;
    private String password;
    private String transferInstructions;
    private String walletId;

    @Override
    public String getApi() {
        return "driver/freightWithdrawal";
    }

    public FreightWithdrawalApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public FreightWithdrawalApi setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Each call hashes its argument, so passing a value that is already hashed hashes it a second
     * time.
     */
    public FreightWithdrawalApi setPassword(String password) {
        this.password = MD5Utils.md5(password);
        return this;
    }

    public FreightWithdrawalApi setTransferInstructions(String transferInstructions) {
        this.transferInstructions = transferInstructions;
        return this;
    }

    public FreightWithdrawalApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }

}
