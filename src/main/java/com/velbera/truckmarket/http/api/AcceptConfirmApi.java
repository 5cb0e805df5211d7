/*
 * Builds the request posted to action/acceptConfirm: a caller fills the location fields and the
 * main job id through chained setters, and the EasyHttp client reads getApi for the path and the
 * fields as request parameters.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
*   接单确认
 *
*/
public final class AcceptConfirmApi extends RequestJsonServer implements IRequestApi {

      private String latitude;
      private String address;
      private String longitude;
      private String mainJobId;

      @Override
      public String getApi() {
          // Relative path; the client joins it to its configured base URL.
          return "action/acceptConfirm";
      }

      public AcceptConfirmApi setAddress(String address) {
    this.address = address;
    return this;
  }

      public AcceptConfirmApi setLatitude(String latitude) {
    this.latitude = latitude;
    return this;
  }

      public AcceptConfirmApi setLongitude(String longitude) {
    this.longitude = longitude;
    return this;
  }

      public AcceptConfirmApi setMainJobId(String mainJobId) {
    this.mainJobId = mainJobId;
    return this;
  }

    }
