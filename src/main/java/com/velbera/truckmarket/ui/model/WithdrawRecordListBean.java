/*
 * One withdrawal entry: amount, fee and paid amount as strings, a creation time, and status and
 * withdrawal-type codes, each with a display name. The object is parcelable. Its timestamp is a
 * primitive long, so unlike the boxed timestamps elsewhere it is never null.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawRecordListBean implements Parcelable {

    public String amount;
    /**
     * A primitive long, written with writeLong. An unset value travels as 0 rather than null.
     */
    public long createTime;
    public String id;
    public String serviceCharge;
    /**
     * The int code and statusName are carried separately. Nothing here derives one from the other,
     * so both must be filled by whoever builds the object.
     */
    public int status;
    public String statusName;
    public int withdrawType;
    public String withdrawTypeName;
    public String havePaidAmount;

    public WithdrawRecordListBean() {
    }

    public WithdrawRecordListBean(Parcel in) {
        amount = in.readString();
        // readLong must stay paired with writeLong at this position; switching to readValue would
        // misread the stream, which carries no type tag here.
        createTime = in.readLong();
        id = in.readString();
        serviceCharge = in.readString();
        status = in.readInt();
        statusName = in.readString();
        withdrawType = in.readInt();
        withdrawTypeName = in.readString();
        havePaidAmount = in.readString();
    }

    public static final Creator<WithdrawRecordListBean> CREATOR = new Creator<WithdrawRecordListBean>() {
        @Override
        public WithdrawRecordListBean createFromParcel(Parcel in) {
            return new WithdrawRecordListBean(in);
        }

        @Override
        public WithdrawRecordListBean[] newArray(int size) {
            return new WithdrawRecordListBean[size];
        }
    };

    public void readFromParcel(Parcel source) {
        amount = source.readString();
        createTime = source.readLong();
        id = source.readString();
        serviceCharge = source.readString();
        status = source.readInt();
        statusName = source.readString();
        withdrawType = source.readInt();
        withdrawTypeName = source.readString();
        havePaidAmount = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine fields in the order the Parcel constructor and readFromParcel read them,
        // with havePaidAmount last.
        dest.writeString(amount);
        dest.writeLong(createTime);
        dest.writeString(id);
        dest.writeString(serviceCharge);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeInt(withdrawType);
        dest.writeString(withdrawTypeName);
        dest.writeString(havePaidAmount);
    }
}
