/*
 * Holds one trailer record and carries it through an Android Parcel. The record has an "add"
 * location and a "pull" location, each an address plus latitude and longitude kept as strings. It
 * also holds the linked trailer, truck and enterprise ids, creator and updater fields, and the
 * delete and finish flags. All eighteen fields are written and read in declaration order, so a new
 * field must go to the same position in writeToParcel, the Parcel constructor and readFromParcel.
 * toString prints every field.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailerRecordBean implements Parcelable {

    public String addAddress;
    /**
     * The coordinates are strings, so they travel with writeString and are never parsed as numbers
     * here.
     */
    public String addLatitude;
    public String addLongitude;
    public String createBy;
    /**
     * The boxed Long and Integer fields go through writeValue/readValue, so a null value comes
     * back as null rather than 0.
     */
    public Long createTime;
    public Integer deleteflag;
    public String enterpriseid;
    public String id;
    public Integer isfinish;
    public String platenum;
    public String pullAddress;
    public String pullLatitude;
    public String pullLongitude;
    public String trailerid;
    public String trailerno;
    public String truckid;
    public String updateBy;
    public Long updateTime;

    public TrailerRecordBean() {
    }

    /**
     * Each read takes the next entry written by writeToParcel; reading createTime with readString
     * instead of readValue, for example, would misalign every field after it.
     */
    public TrailerRecordBean(Parcel in) {
        addAddress = in.readString();
        addLatitude = in.readString();
        addLongitude = in.readString();
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        deleteflag = (Integer) in.readValue(Integer.class.getClassLoader());
        enterpriseid = in.readString();
        id = in.readString();
        isfinish = (Integer) in.readValue(Integer.class.getClassLoader());
        platenum = in.readString();
        pullAddress = in.readString();
        pullLatitude = in.readString();
        pullLongitude = in.readString();
        trailerid = in.readString();
        trailerno = in.readString();
        truckid = in.readString();
        updateBy = in.readString();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance, in the same order.
     */
    public void readFromParcel(Parcel in) {
        addAddress = in.readString();
        addLatitude = in.readString();
        addLongitude = in.readString();
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        deleteflag = (Integer) in.readValue(Integer.class.getClassLoader());
        enterpriseid = in.readString();
        id = in.readString();
        isfinish = (Integer) in.readValue(Integer.class.getClassLoader());
        platenum = in.readString();
        pullAddress = in.readString();
        pullLatitude = in.readString();
        pullLongitude = in.readString();
        trailerid = in.readString();
        trailerno = in.readString();
        truckid = in.readString();
        updateBy = in.readString();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not. A null string therefore prints as
     * 'null' and a null number as null; a record with only id "7" set shows id='7' and
     * createTime=null.
     */
    @Override
    public String toString() {
        return "TrailerRecordBean{" +
                "addAddress='" + addAddress + '\'' +
                ", addLatitude='" + addLatitude + '\'' +
                ", addLongitude='" + addLongitude + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", deleteflag=" + deleteflag +
                ", enterpriseid='" + enterpriseid + '\'' +
                ", id='" + id + '\'' +
                ", isfinish=" + isfinish +
                ", platenum='" + platenum + '\'' +
                ", pullAddress='" + pullAddress + '\'' +
                ", pullLatitude='" + pullLatitude + '\'' +
                ", pullLongitude='" + pullLongitude + '\'' +
                ", trailerid='" + trailerid + '\'' +
                ", trailerno='" + trailerno + '\'' +
                ", truckid='" + truckid + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addAddress);
        dest.writeString(addLatitude);
        dest.writeString(addLongitude);
        dest.writeString(createBy);
        // writeValue tags each entry with its type, which lets readValue return either null or the
        // boxed number.
        dest.writeValue(createTime);
        dest.writeValue(deleteflag);
        dest.writeString(enterpriseid);
        dest.writeString(id);
        dest.writeValue(isfinish);
        dest.writeString(platenum);
        dest.writeString(pullAddress);
        dest.writeString(pullLatitude);
        dest.writeString(pullLongitude);
        dest.writeString(trailerid);
        dest.writeString(trailerno);
        dest.writeString(truckid);
        dest.writeString(updateBy);
        dest.writeValue(updateTime);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of the given
     * size with every slot null.
     */
    public static final Parcelable.Creator<TrailerRecordBean> CREATOR = new Parcelable.Creator<TrailerRecordBean>() {
        @Override
        public TrailerRecordBean createFromParcel(Parcel in) {
            return new TrailerRecordBean(in);
        }

        @Override
        public TrailerRecordBean[] newArray(int size) {
            return new TrailerRecordBean[size];
        }
    };
}
