package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.o.e_2;

public final class CancelJobDispatchApi extends RequestJsonServer implements e_2 {

      /** 调度单id */
      private String jobid;

      @Override
      public String f() {
          return "job/jobDispatchCancel";
      }

      /**
       * Returns this so calls chain; jobid stays null if never set.
       */
      public CancelJobDispatchApi setJobid(String jobid) {
    this.jobid = jobid;
    return this;
  }

    }
