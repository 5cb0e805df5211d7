/*
 * Puts the account id at the end of the path, so setId must run before the client reads getApi.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class BossDeleteBankAccountApi implements IRequestApi {

      private String id;

      @Override
      public String getApi() {
          return "customer/deleteupdateCustomerTransfer/"+id;
      }

      public void setId(String id) {
    this.id = id;
  }
}
