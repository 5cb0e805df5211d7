/*
 * Records one balance change on a fuel card: the balance before and after, the change amount, the
 * creator, the time and the source. writeToParcel emits eleven fields in declaration order, and
 * the Parcel constructor and readFromParcel read them back in that same order. A change to one of
 * these lists must therefore be made to all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelCardRecordBean implements Parcelable {


    public String accessIdentify;
    /**
     * Amounts are strings, and nothing here checks that endBalanceAmount equals
     * beforeBalanceAmount plus changeAmount; the values pass through exactly as set.
     */
    public String beforeBalanceAmount;
    public String createBy;
    /**
     * A boxed Long so that a missing timestamp can be null. writeValue stores a type tag with the
     * value and readValue restores it, so null round-trips, whereas writeLong on an unboxed null
     * would throw.
     */
    public Long createTime;
    public String driverId;
    public String endBalanceAmount;
    public String changeAmount;
    public String fuelId;
    public String id;
    public String remark;
    public String sourceId;
    public FuelCardRecordBean() {
    }

    public FuelCardRecordBean(Parcel in) {
        accessIdentify = in.readString();
        beforeBalanceAmount = in.readString();
        createBy = in.readString();
        // The cast is needed because readValue returns Object, and this read must stay fourth to
        // match writeValue(createTime).
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        driverId = in.readString();
        endBalanceAmount = in.readString();
        changeAmount = in.readString();
        fuelId = in.readString();
        id = in.readString();
        remark = in.readString();
        sourceId = in.readString();
    }

    public static final Creator<FuelCardRecordBean> CREATOR = new Creator<FuelCardRecordBean>() {
        @Override
        public FuelCardRecordBean createFromParcel(Parcel in) {
            return new FuelCardRecordBean(in);
        }

        @Override
        public FuelCardRecordBean[] newArray(int size) {
            return new FuelCardRecordBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        accessIdentify = in.readString();
        beforeBalanceAmount = in.readString();
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        driverId = in.readString();
        endBalanceAmount = in.readString();
        changeAmount = in.readString();
        fuelId = in.readString();
        id = in.readString();
        remark = in.readString();
        sourceId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessIdentify);
        dest.writeString(beforeBalanceAmount);
        dest.writeString(createBy);
        dest.writeValue(createTime);
        dest.writeString(driverId);
        dest.writeString(endBalanceAmount);
        dest.writeString(changeAmount);
        dest.writeString(fuelId);
        dest.writeString(id);
        dest.writeString(remark);
        dest.writeString(sourceId);
    }
}
