/*
 * Rejects a main job through action/rejectMainJob, sending the main job id, a free-text reason and
 * a fixed refuseCause.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CancelMainJobApi extends RequestJsonServer implements IRequestApi {

      /** 主订单id */
      private String mainJobId;
      /** 拒单原因 */
      private String returnreason;
      /**
       * No setter writes this field, so every request built from this class carries the same
       * initial value.
       */
      private String refuseCause = "7";

      @Override
      public String getApi() {
          return "action/rejectMainJob";
      }

      public CancelMainJobApi setMainJobId(String mainJobId) {
    this.mainJobId = mainJobId;
    return this;
  }

      public CancelMainJobApi setReturnreason(String returnreason) {
    this.returnreason = returnreason;
    return this;
  }

    }
