/*
 * Represents one listing with contact, driver, plate, price, start location and time fields plus a
 * list of destinations, and moves it through a Parcel. Strings go through writeString, sendType
 * through writeValue so that null survives, status and timeType as ints, and the destinations as a
 * typed list whose elements EndLocationBean parcels. writeToParcel, the Parcel constructor and
 * readFromParcel follow one shared sequence that differs from declaration order. Any new field
 * must be added at the same point in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EmptyCarBean implements Parcelable {

    public String capacity;
    public String carLength;
    public String contactMan;
    public String contactPhone;
    public String createTime;
    public String driverId;
    public String driverMobile;
    public String driverName;
    public String endTime;
    public String id;
    public String licenseplate;
    public String plateNumber;
    public String price;
    public String remark;
    /**
     * A boxed Integer, unlike status and timeType, so a missing value stays null after parcelling.
     */
    public Integer sendType;
    public String startLatitude;
    public String startLongitude;
    public String startPlace;
    public String startTime;
    public int status;
    public String weight;
    public int timeType;

    /**
     * Each element is written with its own writeToParcel and recreated through
     * EndLocationBean.CREATOR. The nested type must therefore keep its own read and write order
     * consistent too.
     */
    public List<EndLocationBean> releaseCarDestinationList;

    public EmptyCarBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.capacity);
        dest.writeString(this.carLength);
        dest.writeString(this.contactMan);
        dest.writeString(this.contactPhone);
        dest.writeString(this.createTime);
        dest.writeString(this.driverId);
        dest.writeString(this.driverMobile);
        dest.writeString(this.driverName);
        dest.writeString(this.endTime);
        dest.writeString(this.id);
        dest.writeString(this.licenseplate);
        dest.writeString(this.plateNumber);
        dest.writeString(this.price);
        dest.writeString(this.remark);
        // writeValue records a type tag before the value, so a null sendType is written as a null
        // tag and restored as null rather than 0.
        dest.writeValue(this.sendType);
        dest.writeString(this.startLatitude);
        dest.writeString(this.startLongitude);
        dest.writeString(this.startPlace);
        dest.writeString(this.startTime);
        dest.writeInt(this.status);
        // timeType is written before weight even though weight is declared first. The readers
        // mirror this by reading timeType and then weight.
        dest.writeInt(this.timeType);
        dest.writeString(this.weight);
        // writeTypedList writes the element count first, or -1 for a null list. This lets
        // createTypedArrayList return null for a list that was null and an empty list for an empty
        // one.
        dest.writeTypedList(this.releaseCarDestinationList);
    }

    public void readFromParcel(Parcel source) {
        this.capacity = source.readString();
        this.carLength = source.readString();
        this.contactMan = source.readString();
        this.contactPhone = source.readString();
        this.createTime = source.readString();
        this.driverId = source.readString();
        this.driverMobile = source.readString();
        this.driverName = source.readString();
        this.endTime = source.readString();
        this.id = source.readString();
        this.licenseplate = source.readString();
        this.plateNumber = source.readString();
        this.price = source.readString();
        this.remark = source.readString();
        this.sendType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.startLatitude = source.readString();
        this.startLongitude = source.readString();
        this.startPlace = source.readString();
        this.startTime = source.readString();
        this.status = source.readInt();
        this.timeType = source.readInt();
        this.weight = source.readString();
        // Replaces any existing list with a new ArrayList built from the parcel instead of
        // appending to it.
        this.releaseCarDestinationList = source.createTypedArrayList(EndLocationBean.CREATOR);
    }

    public EmptyCarBean(Parcel in) {
        this.capacity = in.readString();
        this.carLength = in.readString();
        this.contactMan = in.readString();
        this.contactPhone = in.readString();
        this.createTime = in.readString();
        this.driverId = in.readString();
        this.driverMobile = in.readString();
        this.driverName = in.readString();
        this.endTime = in.readString();
        this.id = in.readString();
        this.licenseplate = in.readString();
        this.plateNumber = in.readString();
        this.price = in.readString();
        this.remark = in.readString();
        this.sendType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startLatitude = in.readString();
        this.startLongitude = in.readString();
        this.startPlace = in.readString();
        this.startTime = in.readString();
        this.status = in.readInt();
        this.timeType = in.readInt();
        this.weight = in.readString();
        this.releaseCarDestinationList = in.createTypedArrayList(EndLocationBean.CREATOR);
    }

    public static final Parcelable.Creator<EmptyCarBean> CREATOR = new Parcelable.Creator<EmptyCarBean>() {
        @Override
        public EmptyCarBean createFromParcel(Parcel source) {
            return new EmptyCarBean(source);
        }

        @Override
        public EmptyCarBean[] newArray(int size) {
            return new EmptyCarBean[size];
        }
    };
}
