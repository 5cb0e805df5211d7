/*
 * Holds the result of scanning an order: the main job id, whether it may be accepted, a message
 * and the job's details. Only mainJobId, isReceiving and message go through the Parcel, in that
 * order, so a copy rebuilt by CREATOR has mainJobInfo null.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanOrderBean implements Parcelable {

    public String mainJobId;

    /**
     * Written with writeInt between the two strings, so both readers must keep it in second place.
     */
    public int isReceiving; // 是否可以接单 1 可以接单 0 不能接单

    public String message;

    public TruckOrderBean mainJobInfo;

    public ScanOrderBean() {
    }

    public ScanOrderBean(Parcel in) {
        mainJobId = in.readString();
        isReceiving = in.readInt();
        message = in.readString();
    }

    public static final Creator<ScanOrderBean> CREATOR = new Creator<ScanOrderBean>() {
        @Override
        public ScanOrderBean createFromParcel(Parcel in) {
            return new ScanOrderBean(in);
        }

        @Override
        public ScanOrderBean[] newArray(int size) {
            return new ScanOrderBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        this.mainJobId = in.readString();
        this.isReceiving = in.readInt();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mainJobInfo is left out of the text as well as the Parcel.
     */
    @Override
    public String toString() {
        return "ScanOrderBean{" +
                "mainJobId='" + mainJobId + '\'' +
                ", isReceiving=" + isReceiving +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainJobId);
        dest.writeInt(isReceiving);
        dest.writeString(message);
    }
}
