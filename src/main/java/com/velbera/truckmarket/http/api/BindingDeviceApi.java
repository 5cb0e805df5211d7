package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.o.e_2;

/**
*   绑定设备
 *
*/
public final class BindingDeviceApi extends RequestJsonServer implements e_2 {

      private String ringMac;
      private String ringName;

      @Override
      public String f() {
          return "app/driver/bindingRing";
      }

      /**
       * The value is stored exactly as given; no format or case normalisation happens here.
       */
      public BindingDeviceApi setRingMac(String ringMac) {
    this.ringMac = ringMac;
    return this;
  }

      public BindingDeviceApi setRingName(String ringName) {
    this.ringName = ringName;
    return this;
  }

    }
