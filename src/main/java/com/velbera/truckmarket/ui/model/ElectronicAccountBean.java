/*
 * Describes one electronic payment channel account as a Parcelable. It has four strings, a
 * nullable createTime and an int efeStatus. efeStatus is boxed by writeValue and unboxed after the
 * Integer cast when read. The constructor, readFromParcel and writeToParcel share one field order,
 * channelCode first and efeStatus last. toString prints all six fields.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectronicAccountBean implements Parcelable {

    public String channelCode;
    public String channelId;
    public String channelName;
    public String description;
    public Long createTime;
    public int efeStatus; // 账号状态

    public ElectronicAccountBean(Parcel in) {
        channelCode = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        description = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        // The cast result is unboxed into an int. This works because writeToParcel always writes a
        // non-null boxed efeStatus.
        efeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ElectronicAccountBean> CREATOR = new Creator<ElectronicAccountBean>() {
        @Override
        public ElectronicAccountBean createFromParcel(Parcel in) {
            return new ElectronicAccountBean(in);
        }

        @Override
        public ElectronicAccountBean[] newArray(int size) {
            return new ElectronicAccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists all six fields, with quotes around the strings. A null string prints as null.
        return "ElectronicAccountBean{" +
                "channelCode='" + channelCode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", description='" + description + '\'' +
                ", createTime=" + createTime +
                ", efeStatus=" + efeStatus +
                '}';
    }

    public ElectronicAccountBean() {
    }

    /**
     * Refills an existing instance using the constructor's exact read order.
     */
    public void readFromParcel(Parcel in) {
        this.channelCode = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.description = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.efeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelCode);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.description);
        dest.writeValue(createTime);
        // The int is boxed to Integer here, which is why both readers read it with readValue
        // rather than readInt.
        dest.writeValue(this.efeStatus);
    }
}
