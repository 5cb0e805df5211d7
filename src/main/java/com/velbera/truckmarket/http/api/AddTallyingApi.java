/*
 * Submits a tallying record for a container to action/addTallying. It gathers the job id, the
 * tally location, container number, seal number, picture references and a list of associate flags,
 * each through a setter that returns this for chaining. The HTTP client then reads getApi and the
 * twelve fields to build the request.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class AddTallyingApi extends RequestJsonServer implements IRequestApi {

      /**
       * The only field that is not a plain string.
       */
      private List<String> associateFlagList;
      private String tallylatitude;
      private String tallyaddress;
      private String tallylongitude;
      private String jobid;
      /**
       * containerpic1, containerpic2 and containerpics are three separate keys; setting one does
       * not fill the others.
       */
      private String containerpic1;
      private String containerpics;
      private String containerno;
      private String uploadTallyingType;
      private String sealNumber;
      private String id;
      private String containerpic2;

      @Override
      public String getApi() {
          return "action/addTallying";
      }

      public AddTallyingApi setAssociateFlagList(List<String> associateFlagList) {
    // The setter keeps the caller's list reference rather than a copy, so changes made to that
    // list before the request is sent end up in it.
    this.associateFlagList = associateFlagList;
    return this;
  }

      public AddTallyingApi setContainerno(String containerno) {
    this.containerno = containerno;
    return this;
  }

      public AddTallyingApi setContainerpic1(String containerpic1) {
    this.containerpic1 = containerpic1;
    return this;
  }

      public AddTallyingApi setContainerpic2(String containerpic2) {
    this.containerpic2 = containerpic2;
    return this;
  }

      public AddTallyingApi setContainerpics(String containerpics) {
    this.containerpics = containerpics;
    return this;
  }

      public AddTallyingApi setId(String id) {
    this.id = id;
    return this;
  }

      public AddTallyingApi setJobid(String jobid) {
    this.jobid = jobid;
    return this;
  }

      public AddTallyingApi setSealNumber(String sealNumber) {
    this.sealNumber = sealNumber;
    return this;
  }

      public AddTallyingApi setTallyaddress(String tallyaddress) {
    this.tallyaddress = tallyaddress;
    return this;
  }

      public AddTallyingApi setTallylatitude(String tallylatitude) {
    this.tallylatitude = tallylatitude;
    return this;
  }

      public AddTallyingApi setTallylongitude(String tallylongitude) {
    this.tallylongitude = tallylongitude;
    return this;
  }

      public AddTallyingApi setUploadTallyingType(String uploadTallyingType) {
    this.uploadTallyingType = uploadTallyingType;
    return this;
  }

    }
