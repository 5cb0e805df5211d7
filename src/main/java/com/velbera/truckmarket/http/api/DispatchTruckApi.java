/*
 * Sends action/dispatchTruck with a main job id and the address, latitude and longitude. Like
 * AcceptConfirmApi it keys on mainJobId, not on jobid as ArriveApi and DepartApi do.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DispatchTruckApi extends RequestJsonServer implements IRequestApi {

      private String address;
      private String longitude;
      /**
       * Setters return this, so a call such as new
       * DispatchTruckApi().setMainJobId(id).setAddress(a) builds the request in one expression.
       */
      private String mainJobId;
      private String latitude;

      @Override
      public String getApi() {
          return "action/dispatchTruck";
      }

      public DispatchTruckApi setAddress(String address) {
    this.address = address;
    return this;
  }

      public DispatchTruckApi setLatitude(String latitude) {
    this.latitude = latitude;
    return this;
  }

      public DispatchTruckApi setLongitude(String longitude) {
    this.longitude = longitude;
    return this;
  }

      public DispatchTruckApi setMainJobId(String mainJobId) {
    this.mainJobId = mainJobId;
    return this;
  }

    }
