/*
 * Updates a driver's transfer account at driver/updateDriversTransfer, sending an id with the
 * transfer type, payee account, account name, bank account and bank name. It also sends the
 * default flag, photo url and ID card number. Each setter stores one value and returns this,
 * letting the caller chain all of them.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：更新转账信息
 */
public final class UpdateTransferApi extends RequestJsonServer implements IRequestApi {
    private String id;
    private String transferType;  //转账类型
    private String payeeAccount;  //收款账号
    private String accountname;  //账户名称
    private String bankaccount;  //银行账号
    private String bank;  //开户行名称
    /**
     * isDefaultAccount is a String, so nothing here restricts it to a yes or no value.
     */
    private String isDefaultAccount; //是否是默认账户
    private String photoUrl;  //照片url
    /**
     * These fields match UpdateBossTransferApi apart from accountType, so a change to one shape
     * may need the same change in the other.
     */
    private String idCard;  //身份证号

    @Override
    public String getApi() {
        return "driver/updateDriversTransfer";
    }

    public UpdateTransferApi setAccountname(String accountname) {
        this.accountname = accountname;
        return this;
    }

    public UpdateTransferApi setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public UpdateTransferApi setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
        return this;
    }

    public UpdateTransferApi setId(String id) {
        this.id = id;
        return this;
    }

    public UpdateTransferApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public UpdateTransferApi setIsDefaultAccount(String isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
        return this;
    }

    public UpdateTransferApi setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
        return this;
    }

    public UpdateTransferApi setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public UpdateTransferApi setTransferType(String transferType) {
        this.transferType = transferType;
        return this;
    }
}
