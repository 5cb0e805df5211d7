/*
 * Builds the request that reports a container's number, seal number, photos and the position where
 * the report is made, sent to the action/reportContainerNumber path. A caller creates the object,
 * chains the setters, and hands it to the request library, which reads getApi for the path. Each
 * setter stores one field and returns the same instance.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class SubmitOrConfirmContainerApi extends RequestJsonServer implements IRequestApi {
    /**
     * Every String field starts as null and stays null until its setter is called, so a partly
     * filled request carries nulls for the rest.
     */
    private String id;
    private String jobid;
    private String containernumber;  //箱号
    private String containerpic;  //箱号照片
    private String sealsnumber;  //铅封号
    private String sidepic;  //侧面照片
    private String frag;
    /**
     * Latitude, longitude and address are kept as text, so any number formatting is up to the
     * caller.
     */
    private String latitude;
    private String longitude;
    private String address;  //地址

    @Override
    public String getApi() {
        return "action/reportContainerNumber";
    }

    public SubmitOrConfirmContainerApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public SubmitOrConfirmContainerApi setContainernumber(String containernumber) {
        this.containernumber = containernumber;
        return this;
    }

    public SubmitOrConfirmContainerApi setContainerpic(String containerpic) {
        this.containerpic = containerpic;
        return this;
    }

    public SubmitOrConfirmContainerApi setFrag(String frag) {
        this.frag = frag;
        return this;
    }

    public SubmitOrConfirmContainerApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitOrConfirmContainerApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitOrConfirmContainerApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitOrConfirmContainerApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitOrConfirmContainerApi setSealsnumber(String sealsnumber) {
        this.sealsnumber = sealsnumber;
        return this;
    }

    public SubmitOrConfirmContainerApi setSidepic(String sidepic) {
        this.sidepic = sidepic;
        return this;
    }
}
