/*
 * Carries one cargo detail entry to action/addTallyingDetail. Callers set the cargo name, counts,
 * weight, volume, tray number, pictures and an id through chained setters. All seven values are
 * strings, so any number formatting happens before they reach this object.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class AddGoodsTallyingDetailsApi extends RequestJsonServer implements IRequestApi {

      /**
       * Field names, including lower-case ones such as cargovolums, are sent unchanged as
       * parameter keys, so renaming a field changes the request.
       */
      private String cargovolums;
      private String cargoname;
      private String cargoweight;
      private String trayno;
      private String cargopics;
      private String id;
      private String cargonumbers;

      @Override
      public String getApi() {
          return "action/addTallyingDetail";
      }

      public AddGoodsTallyingDetailsApi setCargoname(String cargoname) {
    this.cargoname = cargoname;
    return this;
  }

      public AddGoodsTallyingDetailsApi setCargonumbers(String cargonumbers) {
    this.cargonumbers = cargonumbers;
    return this;
  }

      public AddGoodsTallyingDetailsApi setCargopics(String cargopics) {
    this.cargopics = cargopics;
    return this;
  }

      public AddGoodsTallyingDetailsApi setCargovolums(String cargovolums) {
    this.cargovolums = cargovolums;
    return this;
  }

      public AddGoodsTallyingDetailsApi setCargoweight(String cargoweight) {
    this.cargoweight = cargoweight;
    return this;
  }

      public AddGoodsTallyingDetailsApi setId(String id) {
    this.id = id;
    return this;
  }

      public AddGoodsTallyingDetailsApi setTrayno(String trayno) {
    this.trayno = trayno;
    return this;
  }

    }
