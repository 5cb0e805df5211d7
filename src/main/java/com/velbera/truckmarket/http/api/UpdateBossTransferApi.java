/*
 * Updates a boss's transfer account record at customer/updateCustomerTransfer, keyed by id. It
 * sends the transfer type, payee account, account type and name, bank account and bank name,
 * default flag, photo url and ID card number. Setters each set one field and return this, so the
 * request is chained together before sending.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：老板更新转账信息
 */
public final class UpdateBossTransferApi extends RequestJsonServer implements IRequestApi {
    private String id;
    private String transferType;  //转账类型
    private String payeeAccount;  //收款账号
    /**
     * accountType is the one field this request has beyond UpdateTransferApi, which otherwise
     * carries the same fields to a driver path.
     */
    private String accountType;  //账户类型
    private String accountname;  //账户名称
    private String bankaccount;  //银行账号
    private String bank;  //开户行名称
    /**
     * isDefaultAccount is a String rather than a boolean, so the caller chooses its exact text
     * form.
     */
    private String isDefaultAccount; //是否是默认账户
    private String photoUrl;  //照片url
    private String idCard;  //身份证号

    @Override
    public String getApi() {
        return "customer/updateCustomerTransfer";
    }

    public UpdateBossTransferApi setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public UpdateBossTransferApi setAccountname(String accountname) {
        this.accountname = accountname;
        return this;
    }

    public UpdateBossTransferApi setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public UpdateBossTransferApi setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
        return this;
    }

    public UpdateBossTransferApi setId(String id) {
        this.id = id;
        return this;
    }

    public UpdateBossTransferApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public UpdateBossTransferApi setIsDefaultAccount(String isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
        return this;
    }

    public UpdateBossTransferApi setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
        return this;
    }

    public UpdateBossTransferApi setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public UpdateBossTransferApi setTransferType(String transferType) {
        this.transferType = transferType;
        return this;
    }
}
