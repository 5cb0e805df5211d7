/*
 * Holds an openType code and an authHtml string and moves them through a Parcel, keeping openType
 * nullable along the way.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenEfeBean implements Parcelable {


    /**
     * openType : 0
     * authHtml : string
     */

    public Integer openType; //  1: 不需要开通，如果车辆不具备解绑条件后台会阻止的-  2:需要开通  3: 不需要开通，车辆具备解绑条件
    public String authHtml;

    public OpenEfeBean() {
    }

    /**
     * openType is read with readValue rather than readInt because it is an Integer. A null written
     * by writeValue comes back as null, where a primitive int would have forced 0.
     */
    public OpenEfeBean(Parcel in) {
        openType = (Integer) in.readValue(Integer.class.getClassLoader());
        authHtml = in.readString();
    }

    public static final Creator<OpenEfeBean> CREATOR = new Creator<OpenEfeBean>() {
        @Override
        public OpenEfeBean createFromParcel(Parcel in) {
            return new OpenEfeBean(in);
        }

        @Override
        public OpenEfeBean[] newArray(int size) {
            return new OpenEfeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so the matching read must be readValue,
        // not readInt.
        dest.writeValue(this.openType);
        dest.writeString(this.authHtml);
    }

    public void readFromParcel(Parcel source) {
        this.openType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.authHtml = source.readString();
    }


}
