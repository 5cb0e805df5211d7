/*
 * Describes an available app update: the package hash, its size, download locations, version
 * strings, change notes, status and timestamps. It is parcelable. Boxed numeric fields go through
 * writeValue/readValue so that a null can be carried.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    public String apkHash;
    /**
     * apkSize, createTime, deviceType, publishTime and status are boxed and may be null. isUpdate
     * is a primitive int that defaults to 0.
     */
    public Integer apkSize;
    public Long createTime;
    public Integer deviceType;
    public String downloadUrl;
    public String downloadUrl2;
    public String enterprise_id;
    public String id;
    public int isUpdate;
    public String modifyContent;
    public Long publishTime;
    public Integer status;
    public String version;
    public String versionName;

    public UpdateBean() {
    }

    public UpdateBean(Parcel in) {
        apkHash = in.readString();
        apkSize = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        deviceType = (Integer) in.readValue(Integer.class.getClassLoader());
        // downloadUrl2 is read before downloadUrl, the reverse of the declaration order. This
        // matches writeToParcel, and changing only one side would swap the two URLs.
        downloadUrl2 = in.readString();
        downloadUrl = in.readString();
        enterprise_id = in.readString();
        id = in.readString();
        isUpdate = in.readInt();
        modifyContent = in.readString();
        publishTime = (Long) in.readValue(Long.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        version = in.readString();
        versionName = in.readString();
    }

    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    /**
     * Mirrors the Parcel constructor field for field. Any field added to this class must be
     * inserted at the same position here, in the constructor and in writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.apkHash = source.readString();
        this.apkSize = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) source.readValue(Long.class.getClassLoader());
        this.deviceType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.downloadUrl2 = source.readString();
        this.downloadUrl = source.readString();
        this.enterprise_id = source.readString();
        this.id = source.readString();
        this.isUpdate = source.readInt();
        this.modifyContent = source.readString();
        this.publishTime = (Long) source.readValue(Long.class.getClassLoader());
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.version = source.readString();
        this.versionName = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the wire format. The strings interleave with tagged values from
     * writeValue, so each read must use the matching call, readString or readValue, at the same
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apkHash);
        dest.writeValue(this.apkSize);
        dest.writeValue(this.createTime);
        dest.writeValue(this.deviceType);
        dest.writeString(this.downloadUrl2);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.enterprise_id);
        dest.writeString(this.id);
        dest.writeInt(this.isUpdate);
        dest.writeString(this.modifyContent);
        dest.writeValue(this.publishTime);
        dest.writeValue(this.status);
        dest.writeString(this.version);
        dest.writeString(this.versionName);
    }
}
