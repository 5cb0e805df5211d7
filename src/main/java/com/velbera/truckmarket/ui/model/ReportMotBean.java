/*
 * Bundles the parameters of one MOT point report (waybill id, address and coordinates, the node
 * reported, its result, any error code and message, and the report time) and passes them through a
 * Parcel. Values are set either field by field after the empty constructor or all at once through
 * the full constructor. writeToParcel writes them in declaration order, and the Parcel constructor
 * and readFromParcel repeat that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上报MOT点要传的参数
 */

public class ReportMotBean implements Parcelable {

    public String jobid; // 运单号
    public String address; // 经纬度对应的地址
    public String reportResult; // 上报结果
    public String reportNode; // 上报节点
    /**
     * Coordinates are kept as strings here, unlike the double fields of the picking and receipt
     * beans, so they are parcelled with writeString and may be null.
     */
    public String latitude; // 纬度
    public String longitude; // 经度
    public String errorCode;
    public String errorMsg;
    /**
     * A nullable Long parcelled through writeValue/readValue, so a missing time comes back as null
     * rather than 0.
     */
    public Long reportTime; // 上报时间

    public ReportMotBean() {
    }

    /**
     * Assigns each argument with no checks. Because latitude and longitude are both Strings,
     * swapping them at a call site still compiles and goes unnoticed.
     */
    public ReportMotBean(String jobid, String address, String reportResult, String reportNode, String latitude, String longitude, String errorCode, String errorMsg, Long reportTime) {
        this.jobid = jobid;
        this.address = address;
        this.reportResult = reportResult;
        this.reportNode = reportNode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.reportTime = reportTime;
    }

    public ReportMotBean(Parcel in) {
        jobid = in.readString();
        address = in.readString();
        reportResult = in.readString();
        reportNode = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        errorCode = in.readString();
        errorMsg = in.readString();
        reportTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<ReportMotBean> CREATOR = new Creator<ReportMotBean>() {
        @Override
        public ReportMotBean createFromParcel(Parcel in) {
            return new ReportMotBean(in);
        }

        @Override
        public ReportMotBean[] newArray(int size) {
            return new ReportMotBean[size];
        }
    };

    /**
     * Repeats the constructor's read sequence on an existing instance, with reportTime last to
     * match writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.jobid = in.readString();
        this.address = in.readString();
        this.reportResult = in.readString();
        this.reportNode = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.reportTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * String fields are wrapped in quotes and reportTime is not, so a null time prints as
     * reportTime=null.
     */
    @Override
    public String toString() {
        return "ReportMotBean{" +
                "jobid='" + jobid + '\'' +
                ", address='" + address + '\'' +
                ", reportResult='" + reportResult + '\'' +
                ", reportNode='" + reportNode + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", reportTime=" + reportTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobid);
        dest.writeString(address);
        dest.writeString(reportResult);
        dest.writeString(reportNode);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(errorCode);
        dest.writeString(errorMsg);
        dest.writeValue(reportTime);
    }
}
