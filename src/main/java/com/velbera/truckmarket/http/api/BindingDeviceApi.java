/*
 * Sends a ring's MAC address and name to app/driver/bindingRing; both setters store the value as
 * given and return this so they can be chained before the request is sent.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
*   绑定设备
 *
*/
public final class BindingDeviceApi extends RequestJsonServer implements IRequestApi {

      private String ringMac;
      private String ringName;

      @Override
      public String getApi() {
          return "app/driver/bindingRing";
      }

      public BindingDeviceApi setRingMac(String ringMac) {
    this.ringMac = ringMac;
    return this;
  }

      public BindingDeviceApi setRingName(String ringName) {
    this.ringName = ringName;
    return this;
  }

    }
