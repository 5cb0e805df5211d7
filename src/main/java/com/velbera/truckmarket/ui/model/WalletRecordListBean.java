/*
 * One wallet change record: the advance, balance and frozen amounts before and after the change,
 * totals, a reason code, an access identifier and a creation time. It is parcelable for passing
 * between components. The three numeric fields are boxed so that they can be null.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletRecordListBean implements Parcelable {

    /**
     * accessIdentify, changeReason and createTime are boxed types written with writeValue. A
     * record that lacks them keeps null rather than 0 after a parcel round trip.
     */
    public Integer accessIdentify;
    public String beforeAdvanceAmount;
    public String beforeBalanceAmount;
    public String beforeFreezeAmount;
    public Integer changeReason;
    public Long createTime;
    public String endAdvanceAmount;
    public String endBalanceAmount;
    public String endFreezeAmount;
    public String totalBalanceAmount;
    public String totalFreezeAmount;

    public WalletRecordListBean() {
    }

    /**
     * The read order is accessIdentify, three before-amounts, changeReason, createTime, three
     * end-amounts, then the two totals. It must mirror writeToParcel exactly.
     */
    public WalletRecordListBean(Parcel in) {
        accessIdentify = (Integer) in.readValue(Integer.class.getClassLoader());
        beforeAdvanceAmount = in.readString();
        beforeBalanceAmount = in.readString();
        beforeFreezeAmount = in.readString();
        changeReason = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        endAdvanceAmount = in.readString();
        endBalanceAmount = in.readString();
        endFreezeAmount = in.readString();
        totalBalanceAmount = in.readString();
        totalFreezeAmount = in.readString();
    }

    public static final Creator<WalletRecordListBean> CREATOR = new Creator<WalletRecordListBean>() {
        @Override
        public WalletRecordListBean createFromParcel(Parcel in) {
            return new WalletRecordListBean(in);
        }

        @Override
        public WalletRecordListBean[] newArray(int size) {
            return new WalletRecordListBean[size];
        }
    };

    /**
     * Same sequence as the Parcel constructor. It can refill an existing instance, replacing all
     * eleven fields.
     */
    public void readFromParcel(Parcel source) {
        accessIdentify = (Integer) source.readValue(Integer.class.getClassLoader());
        beforeAdvanceAmount = source.readString();
        beforeBalanceAmount = source.readString();
        beforeFreezeAmount = source.readString();
        changeReason = (Integer) source.readValue(Integer.class.getClassLoader());
        createTime = (Long) source.readValue(Long.class.getClassLoader());
        endAdvanceAmount = source.readString();
        endBalanceAmount = source.readString();
        endFreezeAmount = source.readString();
        totalBalanceAmount = source.readString();
        totalFreezeAmount = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tagged values from writeValue sit at the first, fifth and sixth positions. The
        // readers use readValue at exactly those positions and readString elsewhere.
        dest.writeValue(accessIdentify);
        dest.writeString(beforeAdvanceAmount);
        dest.writeString(beforeBalanceAmount);
        dest.writeString(beforeFreezeAmount);
        dest.writeValue(changeReason);
        dest.writeValue(createTime);
        dest.writeString(endAdvanceAmount);
        dest.writeString(endBalanceAmount);
        dest.writeString(endFreezeAmount);
        dest.writeString(totalBalanceAmount);
        dest.writeString(totalFreezeAmount);
    }
}
