/*
 * One location sample: coordinates, speed, altitude and heading kept as strings, plus a nullable
 * timestamp, accuracy and a location type. It is parcelable so samples can be handed between
 * components or collected into UpLocationDataBean. Reading and writing share one fixed field
 * order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.common.util.DateUtils;

public class UpLocationBean implements Parcelable {

    public String latitude;
    public String longitude;
    public String speed;
    public String altitude;
    public String direction;
    public Long recordTime;
    /**
     * Accuracy and locationType are primitives and default to 0.0f and 0 on the no-arg
     * constructor. recordTime, by contrast, stays null until it is set.
     */
    public float accuracy;
    public int locationType;


    public UpLocationBean(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        speed = in.readString();
        altitude = in.readString();
        direction = in.readString();
        // readValue pairs with writeValue, which writes a type tag before the value. This lets a
        // null recordTime survive the round trip, which readLong could not do.
        recordTime = (Long) in.readValue(Long.class.getClassLoader());
        accuracy = in.readFloat();
        locationType = in.readInt();
    }

    public static final Creator<UpLocationBean> CREATOR = new Creator<UpLocationBean>() {
        @Override
        public UpLocationBean createFromParcel(Parcel in) {
            return new UpLocationBean(in);
        }

        @Override
        public UpLocationBean[] newArray(int size) {
            return new UpLocationBean[size];
        }
    };

    public UpLocationBean() {
    }

    public void readFromParcel(Parcel source) {
        this.latitude = source.readString();
        this.longitude = source.readString();
        this.speed = source.readString();
        this.altitude = source.readString();
        this.direction = source.readString();
        this.recordTime = (Long) source.readValue(Long.class.getClassLoader());
        this.accuracy = source.readFloat();
        this.locationType = source.readInt();
    }


    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Renders recordTime through DateUtils.formatDate instead of printing the raw number. All
        // other fields are shown as stored.
        return "UpLocationBean{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", speed='" + speed + '\'' +
                ", altitude='" + altitude + '\'' +
                ", direction='" + direction + '\'' +
                ", recordTime=" + DateUtils.formatDate(recordTime) +
                ", accuracy=" + accuracy +
                ", locationType=" + locationType +
                '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.speed);
        dest.writeString(this.altitude);
        dest.writeString(this.direction);
        // writeValue is used because recordTime is a boxed Long that may be null. It must stay in
        // sixth position to match both readers.
        dest.writeValue(this.recordTime);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.locationType);
    }
}
