/*
 * Records a refuelling entry through action/addOil. A caller chains the nine setters and hands the
 * instance to the HTTP client, which reads getApi for the path and the fields as parameters. Every
 * value is a string, including price, litres, distance and date.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class AddOilRecordApi extends RequestJsonServer implements IRequestApi {

      private String gasstation;
      private String driverName;
      /**
       * HttpRename makes the client send this field under the key truckid, so the Java name can
       * change without changing the request; the other fields go out under their own names.
       */
      @HttpRename("truckid")
      private String truckId;
      private String picpath;
      private String price;
      private String gaslitre;
      private String distance;
      private String addDate;
      private String gastype;


      @Override
      public String getApi() {
          return "action/addOil";
      }

      public AddOilRecordApi setAddDate(String addDate) {
    this.addDate = addDate;
    return this;
  }

      public AddOilRecordApi setDistance(String distance) {
    this.distance = distance;
    return this;
  }

      public AddOilRecordApi setDriverName(String driverName) {
    this.driverName = driverName;
    return this;
  }

      public AddOilRecordApi setGaslitre(String gaslitre) {
    this.gaslitre = gaslitre;
    return this;
  }

      public AddOilRecordApi setGasstation(String gasstation) {
    this.gasstation = gasstation;
    return this;
  }

      public AddOilRecordApi setGastype(String gastype) {
    this.gastype = gastype;
    return this;
  }

      public AddOilRecordApi setPicpath(String picpath) {
    this.picpath = picpath;
    return this;
  }

      public AddOilRecordApi setPrice(String price) {
    this.price = price;
    return this;
  }

      public AddOilRecordApi setTruckId(String truckId) {
    this.truckId = truckId;
    return this;
  }

    }
