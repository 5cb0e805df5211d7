/*
 * Carries one location track record as a Parcelable. Numeric fields are boxed so they can be null.
 * They go through writeValue/readValue, and strings go through writeString/readString.
 * writeToParcel, the Parcel constructor and readFromParcel must all handle the fourteen fields in
 * the same order, accuracy first and truckid last. Otherwise every later field is read from the
 * wrong slot.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppTrackBean implements Parcelable {
    public String accuracy;
    public Long createTime;
    public String driverid;
    public String id;
    public Integer isReport;
    public String latitude;
    public Integer locationType;
    public String longitude;
    public String mobile;
    public String name;
    public String platenum;
    public Long recordtime;
    public Integer source;
    public String truckid;

    /**
     * Rebuilds an instance from a Parcel in exactly the order writeToParcel wrote it. This is the
     * path CREATOR uses.
     */
    public AppTrackBean(Parcel in) {
        accuracy = in.readString();
        // readValue returns the boxed Long or null as written, so a missing createTime comes back
        // as null instead of zero.
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        driverid = in.readString();
        id = in.readString();
        isReport = (Integer) in.readValue(Integer.class.getClassLoader());
        latitude = in.readString();
        locationType = (Integer) in.readValue(Integer.class.getClassLoader());
        longitude = in.readString();
        mobile = in.readString();
        name = in.readString();
        platenum = in.readString();
        recordtime = (Long) in.readValue(Long.class.getClassLoader());
        source = (Integer) in.readValue(Integer.class.getClassLoader());
        truckid = in.readString();
    }

    /**
     * Android calls this creator to unparcel single instances and to size arrays of them.
     */
    public static final Creator<AppTrackBean> CREATOR = new Creator<AppTrackBean>() {
        @Override
        public AppTrackBean createFromParcel(Parcel in) {
            return new AppTrackBean(in);
        }

        @Override
        public AppTrackBean[] newArray(int size) {
            return new AppTrackBean[size];
        }
    };

    public AppTrackBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of an existing instance. It uses the same order as the constructor,
     * so the two must be changed together.
     */
    public void readFromParcel(Parcel in) {
        this.accuracy = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.driverid = in.readString();
        this.id = in.readString();
        this.isReport = (Integer) in.readValue(Integer.class.getClassLoader());
        this.latitude = in.readString();
        this.locationType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.longitude = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.platenum = in.readString();
        this.recordtime = (Long) in.readValue(Long.class.getClassLoader());
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.truckid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout that both readers follow. Adding, removing or
        // reordering a field needs the same change in both readers.
        dest.writeString(this.accuracy);
        dest.writeValue(this.createTime);
        dest.writeString(this.driverid);
        dest.writeString(this.id);
        dest.writeValue(this.isReport);
        dest.writeString(this.latitude);
        dest.writeValue(this.locationType);
        dest.writeString(this.longitude);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.platenum);
        dest.writeValue(this.recordtime);
        dest.writeValue(this.source);
        dest.writeString(this.truckid);
    }
}
