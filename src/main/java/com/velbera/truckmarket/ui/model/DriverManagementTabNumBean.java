/*
 * Holds three integer counts and moves them through a Parcel as three consecutive ints. The Parcel
 * constructor and readFromParcel read them back in the same approve, underReview, reject order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverManagementTabNumBean implements Parcelable {
    public int approve;
    public int underReview;
    public int reject;

    public DriverManagementTabNumBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive ints cannot be null, so a count that was never set arrives on the other side
        // as 0 rather than missing.
        dest.writeInt(this.approve);
        dest.writeInt(this.underReview);
        dest.writeInt(this.reject);
    }

    /**
     * Overwrites the current counts in place instead of building a new object. CREATOR uses the
     * constructor, not this method.
     */
    public void readFromParcel(Parcel source) {
        this.approve = source.readInt();
        this.underReview = source.readInt();
        this.reject = source.readInt();
    }

    public DriverManagementTabNumBean(Parcel in) {
        this.approve = in.readInt();
        this.underReview = in.readInt();
        this.reject = in.readInt();
    }

    public static final Parcelable.Creator<DriverManagementTabNumBean> CREATOR = new Parcelable.Creator<DriverManagementTabNumBean>() {
        @Override
        public DriverManagementTabNumBean createFromParcel(Parcel source) {
            return new DriverManagementTabNumBean(source);
        }

        @Override
        public DriverManagementTabNumBean[] newArray(int size) {
            return new DriverManagementTabNumBean[size];
        }
    };
}
