/*
 * A single named step with an optional creation time, parcelable as a string followed by a tagged
 * Long.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawNodeBean implements Parcelable {

    public String nodeName;
    /**
     * Boxed so that a missing time stays null. writeValue/readValue carry that null through the
     * parcel.
     */
    public Long createTime;

    public WithdrawNodeBean() {
    }

    public WithdrawNodeBean(Parcel in) {
        nodeName = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<WithdrawNodeBean> CREATOR = new Creator<WithdrawNodeBean>() {
        @Override
        public WithdrawNodeBean createFromParcel(Parcel in) {
            return new WithdrawNodeBean(in);
        }

        @Override
        public WithdrawNodeBean[] newArray(int size) {
            return new WithdrawNodeBean[size];
        }
    };

    public void readFromParcel(Parcel source) {
        nodeName = source.readString();
        createTime = (Long) source.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the fields under the labels name and time. The time is shown as the raw number,
        // not a formatted date.
        return "WithdrawNodeBean{" +
                "name='" + nodeName + '\'' +
                ", time=" + createTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeName);
        dest.writeValue(createTime);
    }
}
