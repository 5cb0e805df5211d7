/*
 * Groups a list of location samples with a truck id so that a whole batch can cross a Parcel as
 * one object. Each element is parcelled by UpLocationBean's own CREATOR and writeToParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpLocationDataBean implements Parcelable {
    public List<UpLocationBean> list;
    public String truckId;

    public UpLocationDataBean() {
    }

    public UpLocationDataBean(Parcel in) {
        // createTypedArrayList reads the element count written by writeTypedList and rebuilds each
        // element with UpLocationBean.CREATOR. A null list is written as count -1 and reads back
        // as null, not as an empty list.
        list = in.createTypedArrayList(UpLocationBean.CREATOR);
        truckId = in.readString();
    }

    public static final Creator<UpLocationDataBean> CREATOR = new Creator<UpLocationDataBean>() {
        @Override
        public UpLocationDataBean createFromParcel(Parcel in) {
            return new UpLocationDataBean(in);
        }

        @Override
        public UpLocationDataBean[] newArray(int size) {
            return new UpLocationDataBean[size];
        }
    };

    public void readFromParcel(Parcel source) {
        this.list = source.createTypedArrayList(UpLocationBean.CREATOR);
        this.truckId = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The list must come before truckId, because both readers consume it first.
        dest.writeTypedList(this.list);
        dest.writeString(this.truckId);
    }

}
