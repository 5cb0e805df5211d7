package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

import g.b.g.w0.f_2;

public final class BossFreightWithdrawalApi extends RequestJsonServer implements e_2 {

      private String amount;
      /**
       * The annotation value is id while the field is accountId; renaming the field leaves that
       * value unchanged.
       */
      @c_2("id")
      private String accountId;
      private String password;
      private String transferInstructions;
      private String walletId;

      @Override
      public String f() {
          return "customer/freightWithdrawal";
      }

      public BossFreightWithdrawalApi setAmount(String amount) {
    this.amount = amount;
    return this;
  }

      public BossFreightWithdrawalApi setAccountId(String accountId) {
    this.accountId = accountId;
    return this;
  }

      /**
       * Stores the result of f_2.e applied to the input, not the input itself, so reading the
       * field gives that result.
       */
      public BossFreightWithdrawalApi setPassword(String password) {
    this.password = f_2.e(password);
    return this;
  }

      public BossFreightWithdrawalApi setTransferInstructions(String transferInstructions) {
    this.transferInstructions = transferInstructions;
    return this;
  }

      public BossFreightWithdrawalApi setWalletId(String walletId) {
    this.walletId = walletId;
    return this;
  }

    }
