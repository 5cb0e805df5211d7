/*
 * Holds one reading from the ring (heart rate, temperature, battery, position, the ring's MAC and
 * name, and whether it is worn) and passes it as a Parcelable. Every value is a String except
 * isWear, which travels as one byte. writeToParcel, the Parcel constructor and readFromParcel
 * share one field order, and toString prints the same fields.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 戒指上传的蓝牙数据实体类
 */
public class BleDataBean implements Parcelable {
    /**
     * Kept as text; nothing here parses the readings into numbers.
     */
    public String heartRate;
    public String temperature;
    public String batteryLevel;
    public String latitude;
    public String longitude;
    public String ringMac;
    public String ringName;
    /**
     * Defaults to true, so instances built by either constructor count as worn until it is
     * changed.
     */
    public boolean isWear=true;


    public BleDataBean() {
    }

    /**
     * Leaves latitude and longitude null and isWear true.
     */
    public BleDataBean(String heartRate, String temperature, String batteryLevel, String ringMac,
                       String ringName) {
        this.heartRate = heartRate;
        this.temperature = temperature;
        this.batteryLevel = batteryLevel;
        this.ringMac = ringMac;
        this.ringName = ringName;
    }

    /**
     * Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
     */
    public BleDataBean(Parcel in) {
        heartRate = in.readString();
        temperature = in.readString();
        batteryLevel = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        ringMac = in.readString();
        ringName = in.readString();
        isWear = in.readByte() != 0;
    }

    public static final Creator<BleDataBean> CREATOR = new Creator<BleDataBean>() {
        @Override
        public BleDataBean createFromParcel(Parcel in) {
            return new BleDataBean(in);
        }

        @Override
        public BleDataBean[] newArray(int size) {
            return new BleDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes the same reads as the Parcel constructor, to refill an existing instance.
     */
    public void readFromParcel(Parcel source) {
        heartRate = source.readString();
        temperature = source.readString();
        batteryLevel = source.readString();
        latitude = source.readString();
        longitude = source.readString();
        ringMac = source.readString();
        ringName = source.readString();
        isWear = source.readByte() != 0;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes; for example, a bean from the
        // five-argument constructor shows latitude='null'.
        return "BleDataBean{" +
                "heartRate='" + heartRate + '\'' +
                ", temperature='" + temperature + '\'' +
                ", batteryLevel='" + batteryLevel + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", ringMac='" + ringMac + '\'' +
                ", ringName='" + ringName + '\'' +
                ", isWear=" + isWear +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(heartRate);
        dest.writeString(temperature);
        dest.writeString(batteryLevel);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(ringMac);
        dest.writeString(ringName);
        dest.writeByte((byte) (isWear ? 1 : 0));
    }
}
