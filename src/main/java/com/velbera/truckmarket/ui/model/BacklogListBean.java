/*
 * Holds one backlog job record (identifiers, names, descriptive text, status codes and times) and
 * passes it as a Parcelable. writeToParcel, the Parcel constructor and readFromParcel all use one
 * field order: strings, with createTime as a boxed value and jobStatus and type as ints. All three
 * methods must change together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BacklogListBean implements Parcelable {

    public String aid;
    /**
     * Boxed, so a missing time can stay null. It is parceled with writeValue/readValue, which
     * record the type and allow null.
     */
    public Long createTime;
    public String createUser;
    public String handleDesc;
    public String handleTime;
    public String handler;
    public String handlerId;
    public String id;
    public String jobDesc;
    public String jobName;
    public String jobNo;
    /**
     * Primitive, so it is 0 when nothing sets it.
     */
    public int jobStatus;
    public String jobType;
    public String remark;
    public String startAccount;
    public String startId;
    public String startName;
    public String updateTime;
    public String updateUser;
    public String urgencyLevel;
    public String validTime;
    public int type;


    public BacklogListBean() {
    }


    /**
     * createTime uses readValue with Long's class loader to match writeValue; the cast yields null
     * when null was written.
     */
    public BacklogListBean(Parcel in) {
        aid = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        createUser = in.readString();
        handleDesc = in.readString();
        handleTime = in.readString();
        handler = in.readString();
        handlerId = in.readString();
        id = in.readString();
        jobDesc = in.readString();
        jobName = in.readString();
        jobNo = in.readString();
        jobStatus = in.readInt();
        jobType = in.readString();
        remark = in.readString();
        startAccount = in.readString();
        startId = in.readString();
        startName = in.readString();
        updateTime = in.readString();
        updateUser = in.readString();
        urgencyLevel = in.readString();
        validTime = in.readString();
        type = in.readInt();

    }

    public static final Creator<BacklogListBean> CREATOR = new Creator<BacklogListBean>() {
        @Override
        public BacklogListBean createFromParcel(Parcel in) {
            return new BacklogListBean(in);
        }

        @Override
        public BacklogListBean[] newArray(int size) {
            return new BacklogListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the constructor's read order to refill an existing instance.
     */
    public void readFromParcel(Parcel source) {
        aid = source.readString();
        createTime = (Long) source.readValue(Long.class.getClassLoader());
        createUser = source.readString();
        handleDesc = source.readString();
        handleTime = source.readString();
        handler = source.readString();
        handlerId = source.readString();
        id = source.readString();
        jobDesc = source.readString();
        jobName = source.readString();
        jobNo = source.readString();
        jobStatus = source.readInt();
        jobType = source.readString();
        remark = source.readString();
        startAccount = source.readString();
        startId = source.readString();
        startName = source.readString();
        updateTime = source.readString();
        updateUser = source.readString();
        urgencyLevel = source.readString();
        validTime = source.readString();
        type = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        // writeValue keeps a null createTime intact; writeLong would have to unbox it and would
        // throw NullPointerException on null.
        dest.writeValue(createTime);
        dest.writeString(createUser);
        dest.writeString(handleDesc);
        dest.writeString(handleTime);
        dest.writeString(handler);
        dest.writeString(handlerId);
        dest.writeString(id);
        dest.writeString(jobDesc);
        dest.writeString(jobName);
        dest.writeString(jobNo);
        dest.writeInt(jobStatus);
        dest.writeString(jobType);
        dest.writeString(remark);
        dest.writeString(startAccount);
        dest.writeString(startId);
        dest.writeString(startName);
        dest.writeString(updateTime);
        dest.writeString(updateUser);
        dest.writeString(urgencyLevel);
        dest.writeString(validTime);
        // type is written last, so both readers must read it last.
        dest.writeInt(type);
    }
}
