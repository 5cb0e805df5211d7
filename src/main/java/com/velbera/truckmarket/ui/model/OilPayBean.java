/*
 * Carries the data for a fuel payment: the station and gun, the fuel grade, three price tiers,
 * driver and vehicle details, amount and litres, location, a car photo reference and the account
 * balance, all as public fields. It is Parcelable, so writeToParcel flattens the twenty-five
 * fields in a fixed sequence, and the Parcel constructor (via CREATOR) or readFromParcel restores
 * them in that sequence. Prices, amounts and coordinates are kept as strings, so any arithmetic or
 * formatting is left to callers.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OilPayBean implements Parcelable {


    /**
     * thirdOrderId : string
     * enterpriseNo : string
     * enterpriseId : string
     * truckTransportOrderNo : string
     * plateNo : string
     * stationNo : string
     * stationName : string
     * oilType : string
     * oilNo : string
     * oilGunNo : string
     * gunPrice : string
     * enterprisePrice : string
     * driverPrice : string
     * driverName : string
     * phoneNum : string
     * amount : string
     * litre : string
     * longitude : string
     * latitude : string
     * carPic : string
     * isOpenCarCheck : 0
     * balance: string
     * fuelId : string
     * confirmMode : 2
     * refuelRemind: string
     */

    public String thirdOrderId;
    public String enterpriseNo;//司机端派车单号（传“”）
    public String enterpriseId; //企业ID
    public String truckTransportOrderNo;
    public String plateNo; //车牌号（传“”）
    public String stationNo;//油站编号
    public String stationName;//加油站名称
    public String oilType;//汽柴
    public String oilNo;//号数
    public String oilGunNo;// 油枪
    public String gunPrice;
    public String enterprisePrice;
    public String driverPrice;
    public String driverName; //司机姓名
    public String phoneNum; //手机号
    public String amount;
    public String litre;
    public String longitude;
    public String latitude;
    public String carPic;// 车辆照片
    public int isOpenCarCheck;// 是否开启行车审核
    public String balance; //账户余额
    public String fuelId; //发车借款id
    /**
     * The initializer sets 2 for any instance made with new OilPayBean(). The Parcel constructor
     * then replaces it with whatever was written, so a parceled copy keeps the sender's value, for
     * example 1.
     */
    public int confirmMode = 2;//确认方式: 1-HMI确认，2-App确认
    public String refuelRemind;//加油提醒

    /**
     * super() here only calls Object's constructor. The field initializer still leaves confirmMode
     * at 2, and every other field stays null or 0.
     */
    public OilPayBean() {
        super();
    }


    /**
     * The read order mirrors writeToParcel exactly, including the two readInt calls at the 21st
     * and 24th positions. Reading an int where a string was written would misalign every later
     * field.
     */
    public OilPayBean(Parcel in) {
        super();
        thirdOrderId = in.readString();
        enterpriseNo = in.readString();
        enterpriseId = in.readString();
        truckTransportOrderNo = in.readString();
        plateNo = in.readString();
        stationNo = in.readString();
        stationName = in.readString();
        oilType = in.readString();
        oilNo = in.readString();
        oilGunNo = in.readString();
        gunPrice = in.readString();
        enterprisePrice = in.readString();
        driverPrice = in.readString();
        driverName = in.readString();
        phoneNum = in.readString();
        amount = in.readString();
        litre = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        carPic = in.readString();
        isOpenCarCheck = in.readInt();
        balance = in.readString();
        fuelId = in.readString();
        confirmMode = in.readInt();
        refuelRemind = in.readString();
    }

    /**
     * CREATOR is the hook Android uses to turn Parcel data back into an OilPayBean. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<OilPayBean> CREATOR = new Creator<OilPayBean>() {
        @Override
        public OilPayBean createFromParcel(Parcel in) {
            return new OilPayBean(in);
        }

        @Override
        public OilPayBean[] newArray(int size) {
            return new OilPayBean[size];
        }
    };

    /**
     * No file descriptors are held, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written with writeString, which keeps null distinct from an empty string.
     * isOpenCarCheck and confirmMode use writeInt, so they always carry a number. flags goes
     * unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thirdOrderId);
        dest.writeString(this.enterpriseNo);
        dest.writeString(this.enterpriseId);
        dest.writeString(this.truckTransportOrderNo);
        dest.writeString(this.plateNo);
        dest.writeString(this.stationNo);
        dest.writeString(this.stationName);
        dest.writeString(this.oilType);
        dest.writeString(this.oilNo);
        dest.writeString(this.oilGunNo);
        dest.writeString(this.gunPrice);
        dest.writeString(this.enterprisePrice);
        dest.writeString(this.driverPrice);
        dest.writeString(this.driverName);
        dest.writeString(this.phoneNum);
        dest.writeString(this.amount);
        dest.writeString(this.litre);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.carPic);
        dest.writeInt(this.isOpenCarCheck);
        dest.writeString(this.balance);
        dest.writeString(this.fuelId);
        dest.writeInt(this.confirmMode);
        dest.writeString(this.refuelRemind);
    }

    /**
     * Uses the same read sequence as the Parcel constructor but on an existing object, so every
     * field, confirmMode included, is overwritten from the source.
     */
    public void readFromParcel(Parcel source) {
        this.thirdOrderId = source.readString();
        this.enterpriseNo = source.readString();
        this.enterpriseId = source.readString();
        this.truckTransportOrderNo = source.readString();
        this.plateNo = source.readString();
        this.stationNo = source.readString();
        this.stationName = source.readString();
        this.oilType = source.readString();
        this.oilNo = source.readString();
        this.oilGunNo = source.readString();
        this.gunPrice = source.readString();
        this.enterprisePrice = source.readString();
        this.driverPrice = source.readString();
        this.driverName = source.readString();
        this.phoneNum = source.readString();
        this.amount = source.readString();
        this.litre = source.readString();
        this.longitude = source.readString();
        this.latitude = source.readString();
        this.carPic = source.readString();
        this.isOpenCarCheck = source.readInt();
        this.balance = source.readString();
        this.fuelId = source.readString();
        this.confirmMode = source.readInt();
        this.refuelRemind = source.readString();
    }


}
