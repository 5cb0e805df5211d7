/*
 * Carries one driver entry with an isCheck selection flag across Android Parcel boundaries.
 * writeToParcel emits the six strings and then a flag byte. The Parcel constructor and
 * readFromParcel consume them in exactly that order, so the three sequences must change together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverItemBean implements Parcelable {

    public String driverid;
    public String drivingtype;
    public String driverMobile;
    public String driverName;
    public String platenum;
    public String truckid;
    /**
     * Travels with the parcel as one byte, so a checked state survives being passed between
     * components. Beans built with the no-arg constructor start unchecked.
     */
    public boolean isCheck = false;

    public DriverItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order starts with driverMobile rather than following the declared field order,
        // and the readers depend on this sequence, not on the declarations.
        dest.writeString(this.driverMobile);
        dest.writeString(this.driverName);
        dest.writeString(this.driverid);
        dest.writeString(this.drivingtype);
        dest.writeString(this.platenum);
        dest.writeString(this.truckid);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.driverMobile = source.readString();
        this.driverName = source.readString();
        this.driverid = source.readString();
        this.drivingtype = source.readString();
        this.platenum = source.readString();
        this.truckid = source.readString();
        this.isCheck = source.readByte() != 0;
    }

    public DriverItemBean(Parcel in) {
        this.driverMobile = in.readString();
        this.driverName = in.readString();
        this.driverid = in.readString();
        this.drivingtype = in.readString();
        this.platenum = in.readString();
        this.truckid = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DriverItemBean> CREATOR = new Parcelable.Creator<DriverItemBean>() {
        @Override
        public DriverItemBean createFromParcel(Parcel source) {
            return new DriverItemBean(source);
        }

        @Override
        public DriverItemBean[] newArray(int size) {
            return new DriverItemBean[size];
        }
    };
}
