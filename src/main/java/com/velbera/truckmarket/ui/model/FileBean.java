/*
 * Pairs a file name with its URL and parcels both as strings, name first and then url; the Parcel
 * constructor and readFromParcel read them back in that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileBean implements Parcelable {
    public String fileName; //文件名
    public String url; // 文件url

    public FileBean(Parcel in) {
        fileName = in.readString();
        url = in.readString();
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    /**
     * Overwrites both fields of this existing instance, so one bean can be refilled from a parcel
     * without allocating a new one.
     */
    public void readFromParcel(Parcel in) {
        fileName = in.readString();
        url = in.readString();
    }
    public FileBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(url);
    }
}
