/*
 * Holds a summary row for a fuel station listing, with id, name, distance, price, original price
 * and address all as strings. An instance is built either from values passed in directly or from a
 * Parcel, whose read order must match writeToParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OilListBean implements Parcelable {
    public OilListBean() {
    }

    /**
     * Assigns each argument straight to the field of the same name, with no parsing or checks, so
     * null arguments stay null.
     */
    public OilListBean(String id, String name, String distance, String price, String originalPrice, String address) {
        this.id = id;
        this.name = name;
        this.distance = distance;
        this.price = price;
        this.originalPrice = originalPrice;
        this.address = address;
    }

    public String id;
    public String name;

    /**
     * 距离
     */
    public String distance;

    public String price;

    /**
     * 原价
     */
    public String originalPrice;

    /**
     * 位置
     */
    public String address;

    /**
     * Reads the six strings in the order writeToParcel writes them. Since all are strings,
     * reordering would swap values without an error.
     */
    public OilListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        distance = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        address = in.readString();
    }

    public static final Creator<OilListBean> CREATOR = new Creator<OilListBean>() {
        @Override
        public OilListBean createFromParcel(Parcel in) {
            return new OilListBean(in);
        }

        @Override
        public OilListBean[] newArray(int size) {
            return new OilListBean[size];
        }
    };

    /**
     * Refills this existing object in place with the same reads, in the same order as the
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        distance = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, distance, price, originalPrice and address. Any change here must be
     * repeated in both read paths.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(distance);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(address);
    }
}
