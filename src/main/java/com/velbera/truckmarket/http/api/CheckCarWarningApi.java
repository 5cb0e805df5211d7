package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

public final class CheckCarWarningApi implements e_2 {

      /**
       * Has no fields, so every instance yields the same request.
       */
      @Override
      public String f() {
          return "action/checkCarValidity";
      }
}
