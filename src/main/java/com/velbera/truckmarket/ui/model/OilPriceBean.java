/*
 * Holds the prices for one fuel grade at one station (the driver price, the enterprise price and a
 * plain oil price), plus the grade and the station number, all as strings. It moves between
 * Android components by writing the five fields to a Parcel and reading them back in the same
 * order through CREATOR or readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加油价格
 */
public class OilPriceBean implements Parcelable {


    /**
     * driverPrice : string
     * enterprisePrice : string
     * oilNo : string
     * oilPrice : string
     * oilStationNo : string
     */

    public String driverPrice;//司机公布价
    public String enterprisePrice;//企业价
    public String oilNo; //汽油号码
    public String oilPrice;
    public String oilStationNo;

    public OilPriceBean() {
    }

    /**
     * The field order here must match writeToParcel: driverPrice, enterprisePrice, oilNo,
     * oilPrice, then oilStationNo.
     */
    public OilPriceBean(Parcel in) {
        driverPrice = in.readString();
        enterprisePrice = in.readString();
        oilNo = in.readString();
        oilPrice = in.readString();
        oilStationNo = in.readString();
    }

    public static final Creator<OilPriceBean> CREATOR = new Creator<OilPriceBean>() {
        @Override
        public OilPriceBean createFromParcel(Parcel in) {
            return new OilPriceBean(in);
        }

        @Override
        public OilPriceBean[] newArray(int size) {
            return new OilPriceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverPrice);
        dest.writeString(this.enterprisePrice);
        dest.writeString(this.oilNo);
        dest.writeString(this.oilPrice);
        dest.writeString(this.oilStationNo);
    }

    /**
     * Re-reads the five strings into this instance in writeToParcel's order, replacing whatever
     * values it held.
     */
    public void readFromParcel(Parcel source) {
        this.driverPrice = source.readString();
        this.enterprisePrice = source.readString();
        this.oilNo = source.readString();
        this.oilPrice = source.readString();
        this.oilStationNo = source.readString();
    }


}
