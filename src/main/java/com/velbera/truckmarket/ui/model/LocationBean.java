/*
 * A point as longitude, latitude and address, passed between screens as a Parcelable. Fields are
 * written and read in the order longitude, latitude, address. The three-argument constructor takes
 * latitude first.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A located point: longitude, latitude and its address.
 */
public class LocationBean implements Parcelable {

    /**
     * Coordinates default to 0.0 when built with the empty constructor.
     */
    public double longitude;
    public double latitude;
    public String address;

    public LocationBean() {
    }

    /**
     * Latitude comes first here, unlike the field order. new LocationBean(31.2, 121.5, "x") sets
     * latitude to 31.2 and longitude to 121.5.
     */
    public LocationBean(double latitude, double longitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    /**
     * Reads in the same order writeToParcel writes; the two doubles swapped would exchange
     * coordinates.
     */
    protected LocationBean(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints longitude before latitude, matching the field order.
        return "LocationBean{longitude=" + longitude + ", latitude=" + latitude + ", address='" + address + "'}";
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
