/*
 * Carries one position and speed sample as a Parcelable. Coordinates and speed are nullable
 * Doubles, and the flags and millisecond time are nullable Integer/Long, all passed through
 * writeValue/readValue. jobid and the text time use writeString. The constructor, readFromParcel
 * and writeToParcel share a single field order, drc first and speed last, which must stay
 * identical in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeidouTrackBean implements Parcelable {
    public Integer drc;
    public Integer isUploadAnt;
    public String jobid;
    public Double latitude;
    /**
     * Longitude is a Double like latitude. Both readers cast to Double, so a type
     * change must update both casts, or unparceling throws ClassCastException.
     */
    public Double longitude;
    public String recordtime;
    public Long recordtimeLong;
    public Double speed;

    /**
     * Reads fields in the order writeToParcel wrote them. A null written by writeValue comes back
     * as null.
     */
    public BeidouTrackBean(Parcel in) {
        drc = (Integer) in.readValue(Integer.class.getClassLoader());
        isUploadAnt = (Integer) in.readValue(Integer.class.getClassLoader());
        jobid = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        recordtime = in.readString();
        recordtimeLong = (Long) in.readValue(Long.class.getClassLoader());
        speed = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<BeidouTrackBean> CREATOR = new Creator<BeidouTrackBean>() {
        @Override
        public BeidouTrackBean createFromParcel(Parcel in) {
            return new BeidouTrackBean(in);
        }

        @Override
        public BeidouTrackBean[] newArray(int size) {
            return new BeidouTrackBean[size];
        }
    };

    public BeidouTrackBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the constructor's reads into an existing instance, so both readers need the same
     * edits.
     */
    public void readFromParcel(Parcel in) {
        this.drc = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isUploadAnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.jobid = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.recordtime = in.readString();
        this.recordtimeLong = (Long) in.readValue(Long.class.getClassLoader());
        this.speed = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, drc, isUploadAnt, jobid, latitude, longitude, recordtime, recordtimeLong,
        // speed, is the layout both readers assume.
        dest.writeValue(this.drc);
        dest.writeValue(this.isUploadAnt);
        dest.writeString(this.jobid);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.recordtime);
        dest.writeValue(this.recordtimeLong);
        dest.writeValue(this.speed);
    }
}
