/*
 * Describes a request to customer/addCustomerTransfer that adds a payout account. Each setter
 * stores one field and returns the same instance, so a caller can chain all nine calls and pass
 * the result to the HTTP client, which uses the field names as parameter keys. Nothing is checked
 * here, and fields left unset stay null.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class AddBossTransferApi extends RequestJsonServer implements IRequestApi {

      private String transferType;
      private String isDefaultAccount;
      /**
       * accountType is the one field this request has beyond AddTransferApi, which otherwise
       * carries the same eight fields to a driver endpoint.
       */
      private String accountType;
      private String accountname;
      private String payeeAccount;
      private String bankaccount;
      private String idCard;
      private String bank;
      private String photoUrl;

      @Override
      public String getApi() {
          return "customer/addCustomerTransfer";
      }

      public AddBossTransferApi setAccountType(String accountType) {
    this.accountType = accountType;
    return this;
  }

      public AddBossTransferApi setAccountname(String accountname) {
    this.accountname = accountname;
    return this;
  }

      public AddBossTransferApi setBank(String bank) {
    this.bank = bank;
    return this;
  }

      public AddBossTransferApi setBankaccount(String bankaccount) {
    this.bankaccount = bankaccount;
    return this;
  }

      public AddBossTransferApi setIdCard(String idCard) {
    this.idCard = idCard;
    return this;
  }

      public AddBossTransferApi setIsDefaultAccount(String isDefaultAccount) {
    this.isDefaultAccount = isDefaultAccount;
    return this;
  }

      public AddBossTransferApi setPayeeAccount(String payeeAccount) {
    this.payeeAccount = payeeAccount;
    return this;
  }

      public AddBossTransferApi setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
    return this;
  }

      public AddBossTransferApi setTransferType(String transferType) {
    this.transferType = transferType;
    return this;
  }

    }
