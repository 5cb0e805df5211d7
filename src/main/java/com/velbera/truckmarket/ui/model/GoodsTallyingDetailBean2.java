/*
 * Parcelable holder for one cargo entry of an electronic waybill: id, tray number, name, count,
 * weight, volume and photos. Unlike GoodsTallyingDetailBean, it keeps photos as a single String
 * and has no type flags and no toString. writeToParcel and the two readers share one seven-field
 * order.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电子运单里的货物
 */
@SuppressLint("ParcelClassLoader")
public class GoodsTallyingDetailBean2 implements Parcelable {
    public String id; //货物id
    public String trayno;//托盘编号
    public String cargoname;//货物名称
    public int cargonumbers;//货物数量
    public double cargoweight;//货物重量
    public double cargovolums;//货物体积
    public String cargopics;//货物照片组

    public GoodsTallyingDetailBean2() {
    }

    /**
     * Mirrors writeToParcel field by field. cargopics travels as one string, so a null value is
     * read back as null.
     */
    public GoodsTallyingDetailBean2(Parcel in) {
        id = in.readString();
        trayno = in.readString();
        cargoname = in.readString();
        cargonumbers = in.readInt();
        cargoweight = in.readDouble();
        cargovolums = in.readDouble();
        cargopics = in.readString();
    }

    public static final Creator<GoodsTallyingDetailBean2> CREATOR = new Creator<GoodsTallyingDetailBean2>() {
        @Override
        public GoodsTallyingDetailBean2 createFromParcel(Parcel in) {
            return new GoodsTallyingDetailBean2(in);
        }

        @Override
        public GoodsTallyingDetailBean2[] newArray(int size) {
            return new GoodsTallyingDetailBean2[size];
        }
    };

    /**
     * Same reads as the Parcel constructor, applied to an existing object; every field is
     * replaced.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        trayno = in.readString();
        cargoname = in.readString();
        cargonumbers = in.readInt();
        cargoweight = in.readDouble();
        cargovolums = in.readDouble();
        cargopics = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here needs a matching read at the same position in both the constructor and
     * readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(trayno);
        parcel.writeString(cargoname);
        parcel.writeInt(cargonumbers);
        parcel.writeDouble(cargoweight);
        parcel.writeDouble(cargovolums);
        parcel.writeString(cargopics);
    }
}
