/*
 * Describes one step in an exception's flow record: the review message and outcome, a timestamp,
 * the status, and the exception's type, reason, text and photos. writeToParcel emits ten fields in
 * declaration order, and the Parcel constructor and readFromParcel read them back in that same
 * order, so all three must be edited together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowBean implements Parcelable {
    public String checkMessage; //审核信息
    /**
     * Boxed so that a missing review outcome can stay null; writeValue and readValue carry that
     * null through the parcel, unlike the primitive status, which defaults to 0.
     */
    public Integer checkStatus;//审核状态 1:同意0:不同意
    public long recordtime; //更新时间
    public int status; // 状态
    public String statusMessage; // 流转状态描述信息
    public String exceptionReason;
    public String exceptionType;
    public String inputDescription;// 文字描述
    /**
     * Held as one string; the parcel carries it unchanged, and nothing in this class splits it
     * into separate URLs.
     */
    public String photoUrls; // 图片路径 "photoUrls":["",""]
    public String exceptionId; // 异常单号

    /**
     * Reads in the exact order writeToParcel writes. recordtime uses readLong to match writeLong,
     * and any type mismatch here would shift every later field.
     */
    public FlowBean(Parcel in) {
        checkMessage = in.readString();
        checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        recordtime = in.readLong();
        status = in.readInt();
        statusMessage = in.readString();
        exceptionReason = in.readString();
        exceptionType = in.readString();
        inputDescription = in.readString();
        photoUrls = in.readString();
        exceptionId = in.readString();
    }

    public static final Creator<FlowBean> CREATOR = new Creator<FlowBean>() {
        @Override
        public FlowBean createFromParcel(Parcel in) {
            return new FlowBean(in);
        }

        @Override
        public FlowBean[] newArray(int size) {
            return new FlowBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        checkMessage = in.readString();
        checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        recordtime = in.readLong();
        status = in.readInt();
        statusMessage = in.readString();
        exceptionReason = in.readString();
        exceptionType = in.readString();
        inputDescription = in.readString();
        photoUrls = in.readString();
        exceptionId = in.readString();
    }

    public FlowBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkMessage);
        dest.writeValue(checkStatus);
        dest.writeLong(recordtime);
        dest.writeInt(status);
        dest.writeString(statusMessage);
        dest.writeString(exceptionReason);
        dest.writeString(exceptionType);
        dest.writeString(inputDescription);
        dest.writeString(photoUrls);
        dest.writeString(exceptionId);
    }
}
