/*
 * Carries an authentication-status reply as a Parcelable: checkStatus, actualCheckStatus,
 * isStartService, auditmemo and toast are written in that order and read back in the same order by
 * the Parcel constructor or readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证状态返回bean
 */
public class AuthenticationBean implements Parcelable {
    /*
    审核状态
    */
    public int checkStatus;
    public int bankStatus;
    public int actualCheckStatus;//实际状态
    public int isStartService;//是否开启服务
    public String auditmemo;
    public String toast;

    public AuthenticationBean() {
    }


    /**
     * The three ints are read before the two strings; any change of order against writeToParcel
     * puts values into the wrong fields.
     */
    public AuthenticationBean(Parcel in) {
        checkStatus = in.readInt();
        actualCheckStatus = in.readInt();
        isStartService = in.readInt();
        auditmemo = in.readString();
        toast = in.readString();

    }


    public static final Creator<AuthenticationBean> CREATOR = new Creator<AuthenticationBean>() {
        @Override
        public AuthenticationBean createFromParcel(Parcel in) {
            return new AuthenticationBean(in);
        }

        @Override
        public AuthenticationBean[] newArray(int size) {
            return new AuthenticationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this object from a parcel, using the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        checkStatus=source.readInt();
        actualCheckStatus=source.readInt();
        isStartService=source.readInt();
        auditmemo=source.readString();
        toast=source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkStatus);
        dest.writeInt(actualCheckStatus);
        dest.writeInt(isStartService);
        dest.writeString(auditmemo);
        dest.writeString(toast);
    }
}
