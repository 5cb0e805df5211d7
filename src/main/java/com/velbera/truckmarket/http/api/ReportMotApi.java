/*
 * Reports a MOT node event to "action/motReport". The request carries the job, the position as
 * latitude and longitude strings, the address, the node and its result, a time, the app version
 * name, and an optional error code and message. Every setter returns this, so one chain can fill
 * all fields, and any field left unset stays null.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 *  desc   : MOT 节点上报
 */
public final class ReportMotApi extends RequestJsonServer implements IRequestApi {

    private String jobid;
    private String latitude;
    private String longitude;
    /**
     * Sent under the key "reportAddress"; setAddress fills it.
     */
    @HttpRename("reportAddress")
    private String address;
    private String reportNode;
    private String reportResult;
    /**
     * Boxed Long, so an unset time stays null instead of 0; nothing here converts or checks the
     * value.
     */
    private Long   reportTime;
    private String versionName;
    private String errorCode;
    private String errorMsg;



    public ReportMotApi(){

    }

    @Override
    public String getApi() {
        return "action/motReport";
    }

    public ReportMotApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public ReportMotApi setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ReportMotApi setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ReportMotApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public ReportMotApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ReportMotApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public ReportMotApi setReportNode(String reportNode) {
        this.reportNode = reportNode;
        return this;
    }

    public ReportMotApi setReportResult(String reportResult) {
        this.reportResult = reportResult;
        return this;
    }

    public ReportMotApi setReportTime(Long reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    public ReportMotApi setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
