/*
 * Holds one consignment's detail record (order, container, cargo weights, parties and amounts) as
 * public fields and flattens it into an Android Parcel so it can pass between components.
 * writeToParcel writes 27 strings and one int in a fixed sequence. The Parcel constructor, reached
 * through CREATOR, and readFromParcel read them back in that same sequence, so the three field
 * lists must be changed together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsignDetailBean implements Parcelable {

    /**
     * Amounts are kept as the strings received, so no parsing or rounding happens here, and a null
     * amount comes back null after a parcel round trip.
     */
    public String actuallyAmount;
    public String applytime;
    public String billno;
    public String carriageUnit;
    public String contSize;
    public String contType;
    public String containerno;
    public String containerplace;
    public String costType;
    public String deliveryplace;
    public String driverName;
    public String finishTime;
    public String goodsname;
    public String goodsweight;
    public String jobid;
    /**
     * jobtype is the only primitive field, so it is 0 until set. It sits between jobid and
     * loadingweight in the parcel sequence, so inserting a field before it shifts every later
     * read.
     */
    public int jobtype;
    public String loadingweight;
    public String orderId;
    public String orderno;
    public String otherAmount;
    public String payeeName;
    public String payerName;
    public String platenum;
    public String port;
    public String settleAmount;
    public String totalAmount;
    public String unloadingweight;
    public String vessel;

    /**
     * Leaves every string null and jobtype 0, for callers that fill the fields one by one.
     */
    public ConsignDetailBean() {
    }


    /**
     * Each read consumes the next value written by writeToParcel, so reading a string where the
     * int was written, or skipping a field, misaligns every field after it.
     */
    public ConsignDetailBean(Parcel in) {
        actuallyAmount = in.readString();
        applytime = in.readString();
        billno = in.readString();
        carriageUnit = in.readString();
        contSize = in.readString();
        contType = in.readString();
        containerno = in.readString();
        containerplace = in.readString();
        costType = in.readString();
        deliveryplace = in.readString();
        driverName = in.readString();
        finishTime = in.readString();
        goodsname = in.readString();
        goodsweight = in.readString();
        jobid = in.readString();
        jobtype = in.readInt();
        loadingweight = in.readString();
        orderId = in.readString();
        orderno = in.readString();
        otherAmount = in.readString();
        payeeName = in.readString();
        payerName = in.readString();
        platenum = in.readString();
        port = in.readString();
        settleAmount = in.readString();
        totalAmount = in.readString();
        unloadingweight = in.readString();
        vessel = in.readString();
    }

    /**
     * Overwrites every field of this existing object with the same reads as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        actuallyAmount = in.readString();
        applytime = in.readString();
        billno = in.readString();
        carriageUnit = in.readString();
        contSize = in.readString();
        contType = in.readString();
        containerno = in.readString();
        containerplace = in.readString();
        costType = in.readString();
        deliveryplace = in.readString();
        driverName = in.readString();
        finishTime = in.readString();
        goodsname = in.readString();
        goodsweight = in.readString();
        jobid = in.readString();
        jobtype = in.readInt();
        loadingweight = in.readString();
        orderId = in.readString();
        orderno = in.readString();
        otherAmount = in.readString();
        payeeName = in.readString();
        payerName = in.readString();
        platenum = in.readString();
        port = in.readString();
        settleAmount = in.readString();
        totalAmount = in.readString();
        unloadingweight = in.readString();
        vessel = in.readString();
    }

    /**
     * The framework looks CREATOR up by name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls for typed-array reads.
     */
    public static final Creator<ConsignDetailBean> CREATOR = new Creator<ConsignDetailBean>() {
        @Override
        public ConsignDetailBean createFromParcel(Parcel in) {
            return new ConsignDetailBean(in);
        }

        @Override
        public ConsignDetailBean[] newArray(int size) {
            return new ConsignDetailBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // must write in order, in,out must as same
        dest.writeString(actuallyAmount);
        dest.writeString(applytime);
        dest.writeString(billno);
        dest.writeString(carriageUnit);
        dest.writeString(contSize);
        dest.writeString(contType);
        dest.writeString(containerno);
        dest.writeString(containerplace);
        dest.writeString(costType);
        dest.writeString(deliveryplace);
        dest.writeString(driverName);
        dest.writeString(finishTime);
        dest.writeString(goodsname);
        dest.writeString(goodsweight);
        dest.writeString(jobid);
        dest.writeInt(jobtype);
        dest.writeString(loadingweight);
        dest.writeString(orderId);
        dest.writeString(orderno);
        dest.writeString(otherAmount);
        dest.writeString(payeeName);
        dest.writeString(payerName);
        dest.writeString(platenum);
        dest.writeString(port);
        dest.writeString(settleAmount);
        dest.writeString(totalAmount);
        dest.writeString(unloadingweight);
        dest.writeString(vessel);
    }
}
