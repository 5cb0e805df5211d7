/*
 * Holds a message extra's status and id strings and moves them through a Parcel. Both read paths
 * must take the two strings in the order writeToParcel writes them.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraDataBean implements Parcelable {

    public ExtraDataBean() {
    }

    /**
     * 状态
     */
    public String status;

    /**
     * 额外数据编号
     */
    public String extraId;

    /**
     * Reads status and then extraId. Both are strings, so swapping the order on either side would
     * exchange the two values with no error.
     */
    public ExtraDataBean(Parcel in) {
        status = in.readString();
        extraId = in.readString();

    }

    public static final Creator<ExtraDataBean> CREATOR = new Creator<ExtraDataBean>() {
        @Override
        public ExtraDataBean createFromParcel(Parcel in) {
            return new ExtraDataBean(in);
        }

        @Override
        public ExtraDataBean[] newArray(int size) {
            return new ExtraDataBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        status = in.readString();
        extraId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(extraId);
    }
}
