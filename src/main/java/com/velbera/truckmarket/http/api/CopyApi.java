/*
 * Implements IRequestApi with a fixed path and a nested Bean type that has no members.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

      public static final class Bean{
      }

      @Override
      public String getApi() {
          return "";
      }
}
