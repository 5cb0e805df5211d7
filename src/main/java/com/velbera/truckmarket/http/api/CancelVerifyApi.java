/*
 * Requests driver/cancelVerify with no fields, so the request carries no parameters of its own.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
* 取消认证
 */
public final class CancelVerifyApi implements IRequestApi {

      @Override
      public String getApi() {
          return "driver/cancelVerify";
      }
}
