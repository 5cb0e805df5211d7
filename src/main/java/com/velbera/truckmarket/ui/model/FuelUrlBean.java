/*
 * Says whether a fuel-service jump address may be opened, together with that address and a
 * message. It parcels isSkip, skipUrl and message in that order, and the Parcel constructor and
 * readFromParcel read them back identically.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelUrlBean implements Parcelable {
    public Integer isSkip; // 是否可跳转该地址 1:是,0:否
    public String skipUrl; //跳转地址
    public String message; //注册信息

    public FuelUrlBean(Parcel in) {
        // isSkip is boxed and written with writeValue, so an unset flag reads back as null rather
        // than 0 and must be null-checked before unboxing.
        isSkip = (Integer) in.readValue(Integer.class.getClassLoader());
        skipUrl = in.readString();
        message = in.readString();
    }

    public static final Creator<FuelUrlBean> CREATOR = new Creator<FuelUrlBean>() {
        @Override
        public FuelUrlBean createFromParcel(Parcel in) {
            return new FuelUrlBean(in);
        }

        @Override
        public FuelUrlBean[] newArray(int size) {
            return new FuelUrlBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        isSkip = (Integer) in.readValue(Integer.class.getClassLoader());
        skipUrl = in.readString();
        message = in.readString();
    }


    public FuelUrlBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isSkip);
        dest.writeString(skipUrl);
        dest.writeString(message);
    }
}
