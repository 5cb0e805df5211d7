/*
 * Describes one device and what it is bound to (id, code, name, status, type, binding type and
 * binding target, all strings) and parcels them as seven strings in declaration order. The Parcel
 * constructor, readFromParcel and writeToParcel repeat that order, so a field that is added or
 * moved must be changed in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoBean implements Parcelable {

    public String deviceId;
    public String deviceCode;
    public String deviceName;
    /**
     * Status and type are kept as the strings received; nothing here checks their values.
     */
    public String deviceStatus;
    public String deviceType;
    public String deviceBindingType;
    public String deviceBinding;

    public DeviceInfoBean() {
    }


    public DeviceInfoBean(Parcel in) {
        deviceId = in.readString();
        deviceCode = in.readString();
        deviceName = in.readString();
        deviceStatus = in.readString();
        deviceType = in.readString();
        deviceBindingType = in.readString();
        deviceBinding = in.readString();
    }

    /**
     * Overwrites every field of this instance with the same reads as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        deviceId = in.readString();
        deviceCode = in.readString();
        deviceName = in.readString();
        deviceStatus = in.readString();
        deviceType = in.readString();
        deviceBindingType = in.readString();
        deviceBinding = in.readString();
    }


    /**
     * The framework finds CREATOR by name when unparceling; it forwards to the Parcel constructor.
     */
    public static final Creator<DeviceInfoBean> CREATOR = new Creator<DeviceInfoBean>() {
        @Override
        public DeviceInfoBean createFromParcel(Parcel in) {
            return new DeviceInfoBean(in);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceCode);
        dest.writeString(deviceName);
        dest.writeString(deviceStatus);
        dest.writeString(deviceType);
        dest.writeString(deviceBindingType);
        dest.writeString(deviceBinding);
    }
}
