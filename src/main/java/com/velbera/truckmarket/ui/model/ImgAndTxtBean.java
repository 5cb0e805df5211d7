/*
 * Parcelable record with a name, an int category and an address string, written to and read from a
 * parcel in one shared order.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class ImgAndTxtBean implements Parcelable {
    public String name;//名称
    public int category;//类型
    public String address;//地址
    public ImgAndTxtBean() {
    }

    /**
     * The parcel order is name, address, category, which differs from the field declaration order;
     * reads must follow writeToParcel, not the declarations.
     */
    public ImgAndTxtBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        category = in.readInt();
    }

    public static final Creator<ImgAndTxtBean> CREATOR = new Creator<ImgAndTxtBean>() {
        @SuppressLint("ParcelClassLoader")
        @Override
        public ImgAndTxtBean createFromParcel(Parcel in) {
            return new ImgAndTxtBean(in);
        }

        @Override
        public ImgAndTxtBean[] newArray(int size) {
            return new ImgAndTxtBean[size];
        }
    };

    /**
     * Refills this instance using the same name, address, category sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        address = in.readString();
        category = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(category);
    }
}
