/*
 * Wraps a single boxed Long total and passes it through an Android Parcel with
 * writeValue/readValue, so a null total survives the round trip.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 合计
 */
public class TotalBean implements Parcelable {


    public Long total;

    public TotalBean(Parcel in) {
        total = (Long) in.readValue(Long.class.getClassLoader());
    }

    public TotalBean() {
    }

    /**
     * Reads the only entry in the parcel, exactly as the Parcel constructor does.
     */
    public void readFromParcel(Parcel in) {
        total = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(total);
    }

    public static final Parcelable.Creator<TotalBean> CREATOR = new Parcelable.Creator<TotalBean>() {
        @Override
        public TotalBean createFromParcel(Parcel in) {
            return new TotalBean(in);
        }

        @Override
        public TotalBean[] newArray(int size) {
            return new TotalBean[size];
        }
    };

}
