/*
 * Holds an int flag and two strings, and moves them through Android Parcels. The Parcel
 * constructor, readFromParcel and writeToParcel must all keep one order: isSuccess, then message,
 * then name.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TwoStringBean implements Parcelable {

    public int isSuccess;
    public String message;
    public String name;

    public TwoStringBean() {
    }

    public TwoStringBean(Parcel in) {
        isSuccess = in.readInt();
        message = in.readString();
        name = in.readString();
    }

    public static final Creator<TwoStringBean> CREATOR = new Creator<TwoStringBean>() {
        @Override
        public TwoStringBean createFromParcel(Parcel in) {
            return new TwoStringBean(in);
        }

        @Override
        public TwoStringBean[] newArray(int size) {
            return new TwoStringBean[size];
        }
    };

    /**
     * Refills an existing instance with the same read order as the Parcel constructor; reading the
     * two strings in the other order would swap message and name.
     */
    public void readFromParcel(Parcel source) {
        isSuccess = source.readInt();
        message = source.readString();
        name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSuccess);
        dest.writeString(message);
        dest.writeString(name);
    }
}
