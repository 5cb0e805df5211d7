/*
 * Holds one fuel order record (order and bill numbers, pay and refund times, fuel and station
 * details, payer and amount) as public fields and moves it between Android components through a
 * Parcel. writeToParcel flattens the fields in a fixed order, and both the Parcel constructor,
 * reached through CREATOR, and readFromParcel read them back in that same order. Every value
 * except orderType is a string, so amounts, weights and times reach callers as unparsed text.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OilOrderBean implements Parcelable {


    /**
     * orderNo : string
     * orderType : 0
     * billNo : string
     * payTime : string
     * refundTime : string
     * commodityName : string
     * oilType : string
     * gunNo : string
     * refuelWeight : string
     * refuelStation : string
     * company : string
     * payAccount : string
     * bindingCar : string
     * payType : string
     * payTotal : string
     */

    public String orderNo;
    public int orderType;
    public String billNo;
    public String payTime;
    public String refundTime;
    public String commodityName;
    public String oilType;//汽柴
    public String gunNo;
    public String refuelWeight;  //加油数量
    public String refuelStation;
    public String company;   //加油公司
    public String payAccount;
    public String bindingCar;
    public String payType;
    public String payTotal;  // 订单金额


    /**
     * Leaves every String field null and orderType 0 until the caller assigns them.
     */
    public OilOrderBean() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so swapping two reads, or adding a field on only one side, shifts every later value
     * into the wrong field.
     */
    public OilOrderBean(Parcel in) {
        orderNo = in.readString();
        orderType = in.readInt();
        billNo = in.readString();
        payTime = in.readString();
        refundTime = in.readString();
        commodityName = in.readString();
        oilType = in.readString();
        gunNo = in.readString();
        refuelWeight = in.readString();
        refuelStation = in.readString();
        company = in.readString();
        payAccount = in.readString();
        bindingCar = in.readString();
        payType = in.readString();
        payTotal = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances on the receiving side. newArray only allocates an
     * array of the given size whose slots are all null.
     */
    public static final Creator<OilOrderBean> CREATOR = new Creator<OilOrderBean>() {
        @Override
        public OilOrderBean createFromParcel(Parcel in) {
            return new OilOrderBean(in);
        }

        @Override
        public OilOrderBean[] newArray(int size) {
            return new OilOrderBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * orderType is the only value written with writeInt. Every other field goes through
     * writeString, which also accepts null and marks it so that readString returns null again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeString(this.billNo);
        dest.writeString(this.payTime);
        dest.writeString(this.refundTime);
        dest.writeString(this.commodityName);
        dest.writeString(this.oilType);
        dest.writeString(this.gunNo);
        dest.writeString(this.refuelWeight);
        dest.writeString(this.refuelStation);
        dest.writeString(this.company);
        dest.writeString(this.payAccount);
        dest.writeString(this.bindingCar);
        dest.writeString(this.payType);
        dest.writeString(this.payTotal);
    }

    /**
     * Refills an existing instance from the same sequence the Parcel constructor reads,
     * overwriting all fifteen fields. The source must be positioned at the start of a record
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.orderNo = source.readString();
        this.orderType = source.readInt();
        this.billNo = source.readString();
        this.payTime = source.readString();
        this.refundTime = source.readString();
        this.commodityName = source.readString();
        this.oilType = source.readString();
        this.gunNo = source.readString();
        this.refuelWeight = source.readString();
        this.refuelStation = source.readString();
        this.company = source.readString();
        this.payAccount = source.readString();
        this.bindingCar = source.readString();
        this.payType = source.readString();
        this.payTotal = source.readString();
    }


}
