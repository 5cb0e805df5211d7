/*
 * Carries up to three strings between screens as a Parcelable. Any of them may be null, and
 * constructors leave unset fields null. The parcel constructor and writeToParcel handle the fields
 * in the same order, one, two, three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Up to three strings handed back from a screen (e.g. weight, unit and photos; container and
 * seal numbers).
 */
public class CommonStringBean implements Parcelable {

    public String one;
    public String two;
    public String three;

    public CommonStringBean() {
    }

    /**
     * Leaves three null.
     */
    public CommonStringBean(String one, String two) {
        this.one = one;
        this.two = two;
    }

    public CommonStringBean(String one, String two, String three) {
        this.one = one;
        this.two = two;
        this.three = three;
    }

    /**
     * Must read in the order writeToParcel writes. Swapping two reads would move values between
     * fields.
     */
    protected CommonStringBean(Parcel in) {
        one = in.readString();
        two = in.readString();
        three = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(one);
        dest.writeString(two);
        dest.writeString(three);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<CommonStringBean> CREATOR = new Creator<CommonStringBean>() {
        @Override
        public CommonStringBean createFromParcel(Parcel in) {
            return new CommonStringBean(in);
        }

        @Override
        public CommonStringBean[] newArray(int size) {
            return new CommonStringBean[size];
        }
    };
}
