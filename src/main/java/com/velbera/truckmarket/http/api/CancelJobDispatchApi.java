/*
 * Cancels a dispatch job by sending its jobid to job/jobDispatchCancel; the only setter stores the
 * id and returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CancelJobDispatchApi extends RequestJsonServer implements IRequestApi {

      /** 调度单id */
      private String jobid;

      @Override
      public String getApi() {
          return "job/jobDispatchCancel";
      }

      public CancelJobDispatchApi setJobid(String jobid) {
    this.jobid = jobid;
    return this;
  }

    }
