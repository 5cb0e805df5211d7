/*
 * Calls action/checkCarValidity with no parameters; the class only names the path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class CheckCarWarningApi implements IRequestApi {

      @Override
      public String getApi() {
          return "action/checkCarValidity";
      }
}
