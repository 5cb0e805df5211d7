/*
 * Records one refuelling entry (time, distance since the last fill, litres, station, fuel type,
 * photo path, amounts and vehicle) and lets Android pass it through a Parcel. Quantities such as
 * distance, gaslitre, price and totalPrice are kept as strings and go through writeString. Only
 * gastype is a primitive int and addDate a boxed Long. writeToParcel, the Parcel constructor and
 * readFromParcel share one order of twelve entries that must stay identical.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OilBean implements Parcelable {

    /**
     * id : 加油id
     * addDate : 加油时间戳
     * distance : 距上次加油里程
     * driverName : 司机姓名
     * gaslitre : 升数
     * gasstation : 加油地点
     * gastype : 是否是油卡加油 0 普通加油 1 油卡 2 自定义
     * picpath : 加油照片地址
     * price : 金额
     * totalPrice : 总计
     * platenumber : 车牌号
     * truckid : 车辆ID
     */

    /**
     * id : 加油id
     */
    public String id;
    /**
     * addDate : 加油时间戳
     */
    public Long addDate;
    /**
     * distance : 距上次加油里程
     */
    public String distance;
    /**
     * driverName : 司机姓名
     */
    public String driverName;
    /**
     * gaslitre : 升数
     */
    public String gaslitre;
    /**
     * gasstation : 加油地点
     */
    public String gasstation;
    /**
     * gastype : 是否是油卡加油 0 普通加油 1 油卡 2 自定义
     */
    public int gastype;
    /**
     * picpath : 加油照片地址
     */
    public String picpath;
    /**
     * price : 金额
     */
    public String price;
    /**
     * totalPrice : 总计
     */
    public String totalPrice;
    /**
     * platenumber : 车牌号
     */
    public String platenumber;
    /**
     * truckid : 车辆ID
     */
    public String truckid;

    /**
     * Leaves every string and addDate null and gastype 0, which is the ordinary-refuelling code.
     */
    public OilBean() {

    }

    public OilBean(Parcel in) {
        id = in.readString();
        // addDate is read with readValue and cast back to Long, so a null timestamp written by
        // writeValue stays null.
        addDate = (Long) in.readValue(Long.class.getClassLoader());
        distance = in.readString();
        driverName = in.readString();
        gaslitre = in.readString();
        gasstation = in.readString();
        // gastype round-trips as a plain int. Codes outside 0, 1 and 2 are carried unchanged.
        gastype = in.readInt();
        picpath = in.readString();
        price = in.readString();
        totalPrice = in.readString();
        platenumber = in.readString();
        truckid = in.readString();
    }

    public static final Creator<OilBean> CREATOR = new Creator<OilBean>() {
        @Override
        public OilBean createFromParcel(Parcel in) {
            return new OilBean(in);
        }

        @Override
        public OilBean[] newArray(int size) {
            return new OilBean[size];
        }
    };

    /**
     * Overwrites the twelve fields of this existing instance in the same order the constructor
     * uses.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        addDate = (Long) in.readValue(Long.class.getClassLoader());
        distance = in.readString();
        driverName = in.readString();
        gaslitre = in.readString();
        gasstation = in.readString();
        gastype = in.readInt();
        picpath = in.readString();
        price = in.readString();
        totalPrice = in.readString();
        platenumber = in.readString();
        truckid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field. addDate and gastype appear unquoted because they are numbers, so a null
     * timestamp shows as addDate=null while a null string shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "OilBean{" +
                "id='" + id + '\'' +
                ", addDate=" + addDate +
                ", distance='" + distance + '\'' +
                ", driverName='" + driverName + '\'' +
                ", gaslitre='" + gaslitre + '\'' +
                ", gasstation='" + gasstation + '\'' +
                ", gastype=" + gastype +
                ", picpath='" + picpath + '\'' +
                ", price='" + price + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", platenumber='" + platenumber + '\'' +
                ", truckid='" + truckid + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue writes a type tag ahead of the Long, or a null tag alone, and readValue
        // depends on that tag.
        dest.writeValue(addDate);
        dest.writeString(distance);
        dest.writeString(driverName);
        dest.writeString(gaslitre);
        dest.writeString(gasstation);
        dest.writeInt(gastype);
        dest.writeString(picpath);
        dest.writeString(price);
        dest.writeString(totalPrice);
        dest.writeString(platenumber);
        dest.writeString(truckid);
    }
}
