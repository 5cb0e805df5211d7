/*
 * Reports arrival for a dispatch job to action/arrive, carrying the job id plus the address,
 * latitude and longitude given through chained setters.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
*   到达
 *
*/
public final class ArriveApi extends RequestJsonServer implements IRequestApi {

      private String jobid;
      /**
       * Coordinates are strings, so the caller converts and formats them before setting; this
       * class sends whatever text it receives.
       */
      private String latitude;
      private String address;
      private String longitude;

      @Override
      public String getApi() {
          return "action/arrive";
      }

      public ArriveApi setAddress(String address) {
    this.address = address;
    return this;
  }

      public ArriveApi setJobid(String jobid) {
    this.jobid = jobid;
    return this;
  }

      public ArriveApi setLatitude(String latitude) {
    this.latitude = latitude;
    return this;
  }

      public ArriveApi setLongitude(String longitude) {
    this.longitude = longitude;
    return this;
  }

    }
