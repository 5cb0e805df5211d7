/*
 * Holds one fuel grade's data for a station as strings: number, variety, standard, type, gun
 * numbers, list price, enterprise and driver prices, and the driver discount type and amount.
 * Instances are parcelled alone and as elements of GasStationDetailBean's oilInfoList through
 * CREATOR.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OilInfoBean implements Parcelable {

    public OilInfoBean() {
    }

    /**
     * 油号
     */
    public String oilNo;

    /**
     * 油品种
     */
    public String oilVariety;

    /**
     * 油标准
     */
    public String oilStandard;

    /**
     * 油类型
     */
    public String oilType;

    /**
     * 枪号
     */
    public String oilGunNoList;

    /**
     * 标价
     */
    public String oilPrice;

    /**
     * 企业价格
     */
    public String enterprisePrice;

    /**
     * 司机价格
     */
    public String driverPrice;

    /**
     * 折扣类型
     */
    public String driverDiscountType;

    /**
     * 优惠金额
     */
    public String driverDiscountNum;

    /**
     * All ten fields are strings read in write order. Because every read is readString, a
     * misordered pair fails silently by swapping values instead of throwing.
     */
    public OilInfoBean(Parcel in) {
        oilNo = in.readString();
        oilVariety = in.readString();
        oilStandard = in.readString();
        oilType = in.readString();
        oilGunNoList = in.readString();
        oilPrice = in.readString();
        enterprisePrice = in.readString();
        driverPrice = in.readString();
        driverDiscountType = in.readString();
        driverDiscountNum = in.readString();
    }

    /**
     * createTypedArrayList in GasStationDetailBean uses this CREATOR to build each list element.
     */
    public static final Creator<OilInfoBean> CREATOR = new Creator<OilInfoBean>() {
        @Override
        public OilInfoBean createFromParcel(Parcel in) {
            return new OilInfoBean(in);
        }

        @Override
        public OilInfoBean[] newArray(int size) {
            return new OilInfoBean[size];
        }
    };

    /**
     * Refills this existing object in place with the same ten reads, in the same order as the
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        oilNo = in.readString();
        oilVariety = in.readString();
        oilStandard = in.readString();
        oilType = in.readString();
        oilGunNoList = in.readString();
        oilPrice = in.readString();
        enterprisePrice = in.readString();
        driverPrice = in.readString();
        driverDiscountType = in.readString();
        driverDiscountNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prices and discounts are written as text, so parcelling does not change their formatting or
     * precision.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oilNo);
        dest.writeString(oilVariety);
        dest.writeString(oilStandard);
        dest.writeString(oilType);
        dest.writeString(oilGunNoList);
        dest.writeString(oilPrice);
        dest.writeString(enterprisePrice);
        dest.writeString(driverPrice);
        dest.writeString(driverDiscountType);
        dest.writeString(driverDiscountNum);
    }
}
