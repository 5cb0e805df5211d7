/*
 * Holds one text/value string pair and parcels it as two strings, text first. DataCollectBean
 * stores lists of these through writeTypedList and createTypedArrayList, so that class depends on
 * this CREATOR and on this order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataCollectListBean  implements Parcelable {

    public String text;
    public String value;

    public DataCollectListBean() {
    }


    public DataCollectListBean(Parcel in) {
        text = in.readString();
        value = in.readString();
    }

    /**
     * Overwrites both fields in the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        text = in.readString();
        value = in.readString();
    }


    public static final Creator<DataCollectListBean> CREATOR = new Creator<DataCollectListBean>() {
        @Override
        public DataCollectListBean createFromParcel(Parcel in) {
            return new DataCollectListBean(in);
        }

        @Override
        public DataCollectListBean[] newArray(int size) {
            return new DataCollectListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(value);
    }
}
