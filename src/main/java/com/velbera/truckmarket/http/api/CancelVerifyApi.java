package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
* 取消认证
 */
public final class CancelVerifyApi implements e_2 {

      /**
       * No fields, so every instance yields the same request.
       */
      @Override
      public String f() {
          return "driver/cancelVerify";
      }
}
