/*
 * Requests a freight withdrawal from customer/freightWithdrawal with an amount, account id, wallet
 * id, note and password, all set through chained setters.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

import dev.utils.common.encrypt.MD5Utils;

public final class BossFreightWithdrawalApi extends RequestJsonServer implements IRequestApi {

      private String amount;
      /**
       * Sent under the key id; the Java name accountId exists only on the client side.
       */
      @HttpRename("id")
      private String accountId;
      private String password;
      private String transferInstructions;
      private String walletId;

      @Override
      public String getApi() {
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

      public BossFreightWithdrawalApi setPassword(String password) {
    // Stores the MD5 digest of the text, not the text itself, so the parameter holds the hash;
    // pass the plain password once, since passing a digest would hash it again.
    this.password = MD5Utils.md5(password);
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
