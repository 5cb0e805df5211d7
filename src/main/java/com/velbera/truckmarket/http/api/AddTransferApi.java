/*
 * Describes the request to driver/addDriversTransfer that adds a payout account for a driver. Its
 * eight fields match AddBossTransferApi minus accountType, and each is set by a chained setter
 * that stores the value unchanged and returns this.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class AddTransferApi extends RequestJsonServer implements IRequestApi {

      private String transferType;
      private String isDefaultAccount;
      private String accountname;
      private String payeeAccount;
      /**
       * payeeAccount, bankaccount and accountname are sent as three separate keys; filling one
       * leaves the others null.
       */
      private String bankaccount;
      /**
       * idCard is passed as given; no format or length check happens before sending.
       */
      private String idCard;
      private String bank;
      private String photoUrl;

      @Override
      public String getApi() {
          return "driver/addDriversTransfer";
      }

      public AddTransferApi setAccountname(String accountname) {
    this.accountname = accountname;
    return this;
  }

      public AddTransferApi setBank(String bank) {
    this.bank = bank;
    return this;
  }

      public AddTransferApi setBankaccount(String bankaccount) {
    this.bankaccount = bankaccount;
    return this;
  }

      public AddTransferApi setIdCard(String idCard) {
    this.idCard = idCard;
    return this;
  }

      public AddTransferApi setIsDefaultAccount(String isDefaultAccount) {
    this.isDefaultAccount = isDefaultAccount;
    return this;
  }

      public AddTransferApi setPayeeAccount(String payeeAccount) {
    this.payeeAccount = payeeAccount;
    return this;
  }

      public AddTransferApi setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
    return this;
  }

      public AddTransferApi setTransferType(String transferType) {
    this.transferType = transferType;
    return this;
  }

    }
