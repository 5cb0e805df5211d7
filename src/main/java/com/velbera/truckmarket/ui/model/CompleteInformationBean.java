/*
 * Describes one item of missing information as a Parcelable. Strings go through
 * writeString/readString and the three int fields through writeInt/readInt. An unset int crosses
 * as 0 and cannot be null. The constructor, readFromParcel and writeToParcel use the same order,
 * from id to isIgnore, and a change to one must be made in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  <pre>
 *     desc   : 缺失资料
 * </pre>
 */
public class CompleteInformationBean implements Parcelable {
    public String id;  // 缺失ID
    public String informationId;   // 详情ID
    public int informationType;    // 详情类型
    public String informationName; // 缺失名称
    public String informationRemark;   // 缺失备注
    public int status;     // 状态
    public int isIgnore;   // 是否可忽略

    /**
     * Reads in the write order. informationType, status and isIgnore come back as plain ints, 0
     * when never set.
     */
    public CompleteInformationBean(Parcel in) {
        id = in.readString();
        informationId = in.readString();
        informationType = in.readInt();
        informationName = in.readString();
        informationRemark = in.readString();
        status = in.readInt();
        isIgnore = in.readInt();
    }

    public static final Creator<CompleteInformationBean> CREATOR = new Creator<CompleteInformationBean>() {
        @Override
        public CompleteInformationBean createFromParcel(Parcel in) {
            return new CompleteInformationBean(in);
        }

        @Override
        public CompleteInformationBean[] newArray(int size) {
            return new CompleteInformationBean[size];
        }
    };

    public CompleteInformationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance with the same reads as the constructor.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.informationId = in.readString();
        this.informationType = in.readInt();
        this.informationName = in.readString();
        this.informationRemark = in.readString();
        this.status = in.readInt();
        this.isIgnore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout both readers expect.
        dest.writeString(this.id);
        dest.writeString(this.informationId);
        dest.writeInt(this.informationType);
        dest.writeString(this.informationName);
        dest.writeString(this.informationRemark);
        dest.writeInt(this.status);
        dest.writeInt(this.isIgnore);
    }
}
