/*
 * Gathers an exception report for a job and sends it to the action/exceptionReport path. It
 * carries the type, reason, free-text description, photo, truck id, expected delay and position,
 * and whether work has started. Each setter writes one field and returns the instance for
 * chaining; nothing is checked or converted here.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：提交异常上报参数
 */
public final class SubmitReportExceptionApi extends RequestJsonServer implements IRequestApi {
    private String exceptionType;  //异常类型
    private String exceptionReason;  //异常原因
    private String jobid;
    /**
     * isWorking is an int, so it is 0 when setIsWorking is skipped, while every other field
     * defaults to null.
     */
    private int isWorking;  //是否开始工作
    private String exceptionPic;  //异常照片
    private String truckId;  //车辆id
    private String inputDescription;
    /**
     * delayTime is held as text, and the caller decides its unit and format.
     */
    private String delayTime;  //预计延时
    private String address;
    private String longitude;
    /**
     * longitude and latitude are set separately, so a caller that sets only one leaves the other
     * null.
     */
    private String latitude;

    @Override
    public String getApi() {
        return "action/exceptionReport";
    }

    public SubmitReportExceptionApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public SubmitReportExceptionApi setDelayTime(String delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public SubmitReportExceptionApi setExceptionPic(String exceptionPic) {
        this.exceptionPic = exceptionPic;
        return this;
    }

    public SubmitReportExceptionApi setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
        return this;
    }

    public SubmitReportExceptionApi setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
        return this;
    }

    public SubmitReportExceptionApi setInputDescription(String inputDescription) {
        this.inputDescription = inputDescription;
        return this;
    }

    public SubmitReportExceptionApi setIsWorking(int isWorking) {
        this.isWorking = isWorking;
        return this;
    }

    public SubmitReportExceptionApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitReportExceptionApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitReportExceptionApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitReportExceptionApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
