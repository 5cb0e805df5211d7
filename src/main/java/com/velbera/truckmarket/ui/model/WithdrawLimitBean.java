/*
 * Carries a withdrawal permission result as a Parcelable, writing and reading its four fields in
 * one fixed order: two ints, then one tagged value, then one string.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawLimitBean implements Parcelable {



    /**
     * isAllow and isNeedOpenEfe are primitives written with writeInt, so an unset value travels as
     * 0. efeOpenStatus is boxed and written with writeValue, so null survives the round trip.
     */
    public int isAllow;


    public int isNeedOpenEfe;


    public Integer efeOpenStatus;


    public String desc;

    public WithdrawLimitBean() {
    }

    /**
     * Must mirror the order in writeToParcel; readFromParcel repeats the same sequence for an
     * existing instance.
     */
    public WithdrawLimitBean(Parcel in) {
        isAllow = in.readInt();
        isNeedOpenEfe = in.readInt();
        efeOpenStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        desc = in.readString();
    }

    public void readFromParcel(Parcel in) {
        isAllow = in.readInt();
        isNeedOpenEfe = in.readInt();
        efeOpenStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isAllow);
        dest.writeInt(isNeedOpenEfe);
        dest.writeValue(efeOpenStatus);
        dest.writeString(desc);
    }

    public static final Parcelable.Creator<WithdrawLimitBean> CREATOR = new Parcelable.Creator<WithdrawLimitBean>() {
        @Override
        public WithdrawLimitBean createFromParcel(Parcel in) {
            return new WithdrawLimitBean(in);
        }

        @Override
        public WithdrawLimitBean[] newArray(int size) {
            return new WithdrawLimitBean[size];
        }
    };

}
