package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Has no fields, and the nested Bean declares no members.
 */
public final class CopyApi implements e_2 {

      public static final class Bean{
      }

      @Override
      public String f() {
          return "";
      }
}
