/*
 * Collects what is submitted when loading is finished for the action/finishLoading path: load and
 * container numbers, seal number, load photo path, load time, pickup code and position. Setters
 * each store one value and return this, so a request is built in one chained expression before it
 * is passed to the request library.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：提交提箱信息
 */
public final class SubmitPickingApi extends RequestJsonServer implements IRequestApi {
    private String id;
    private String jobid;
    private String loadnumber;  //装车柜号
    private String loadPicPath;  //装车照片
    private String containernumber;  //箱号
    private String sealsnumber;  //铅封号
    private String address;
    /**
     * loadtime is a String, so its format is whatever the caller passes, and no parsing happens
     * here.
     */
    private String loadtime;   //提柜时间
    private String longitude;
    private String latitude;
    private String verifycode;  //提货码
    /**
     * type is a primitive int, so when setType is never called the value is 0 rather than absent;
     * for example, a request built with only setJobid still has type 0.
     */
    private int type;

    @Override
    public String getApi() {
        return "action/finishLoading";
    }

    public SubmitPickingApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public SubmitPickingApi setContainernumber(String containernumber) {
        this.containernumber = containernumber;
        return this;
    }

    public SubmitPickingApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitPickingApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitPickingApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitPickingApi setLoadPicPath(String loadPicPath) {
        this.loadPicPath = loadPicPath;
        return this;
    }

    public SubmitPickingApi setLoadnumber(String loadnumber) {
        this.loadnumber = loadnumber;
        return this;
    }

    public SubmitPickingApi setLoadtime(String loadtime) {
        this.loadtime = loadtime;
        return this;
    }

    public SubmitPickingApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitPickingApi setSealsnumber(String sealsnumber) {
        this.sealsnumber = sealsnumber;
        return this;
    }

    public SubmitPickingApi setType(int type) {
        this.type = type;
        return this;
    }

    public SubmitPickingApi setVerifycode(String verifycode) {
        this.verifycode = verifycode;
        return this;
    }
}
