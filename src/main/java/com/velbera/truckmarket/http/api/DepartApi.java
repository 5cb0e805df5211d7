/*
 * Sends the job id plus address, latitude and longitude to action/startOff; it has the same four
 * fields as ArriveApi and differs only in its path.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
*   出发
 *
*/
public final class DepartApi extends RequestJsonServer implements IRequestApi {

      private String jobid;
      /**
       * Latitude and longitude travel as strings, so formatting and precision are fixed by whoever
       * calls the setters.
       */
      private String latitude;
      private String address;
      private String longitude;

      @Override
      public String getApi() {
          return "action/startOff";
      }

      public DepartApi setAddress(String address) {
    this.address = address;
    return this;
  }

      public DepartApi setJobid(String jobid) {
    this.jobid = jobid;
    return this;
  }

      public DepartApi setLatitude(String latitude) {
    this.latitude = latitude;
    return this;
  }

      public DepartApi setLongitude(String longitude) {
    this.longitude = longitude;
    return this;
  }

    }
