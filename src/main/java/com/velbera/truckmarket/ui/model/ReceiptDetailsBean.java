/*
 * Carries the details of a delivery receipt (location, loaded and unloaded weights, signature and
 * unload pictures, sign time) and flattens it to a Parcel. writeToParcel fixes the field order,
 * and the Parcel constructor and readFromParcel read in that same order. CREATOR lets the
 * framework rebuild instances.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptDetailsBean implements Parcelable {
    public String address;
    public String id;
    public String jobid;
    public double latitude;
    /**
     * The loading weight is a nullable Integer, while unloadingweight and weightdifference are
     * Strings. The weights are therefore parcelled differently: writeValue for this one,
     * writeString for the others.
     */
    public Integer loadingweight; // 装货重量
    public double longitude;
    public String receiptnumber;
    public String receipttype;
    public String signPicPath;
    public String unloadPicture;
    /**
     * Sign time as a nullable Long. Along with type, it goes through writeValue/readValue so a
     * null is kept, whereas latitude and longitude are primitives that default to 0.0.
     */
    public Long signtime;
    public Integer type;
    public String unloadingweight; // 卸货重量
    public String weightdifference;
    public String weightunit; // 重量单位

    public ReceiptDetailsBean() {
    }

    /**
     * The order is the contract: the reads here mirror writeToParcel one for one. The (Integer)
     * and (Long) casts on readValue can throw ClassCastException if a slot holds a different type
     * because the order drifted.
     */
    public ReceiptDetailsBean(Parcel in) {
        address = in.readString();
        id = in.readString();
        jobid = in.readString();
        latitude = in.readDouble();
        loadingweight = (Integer) in.readValue(Integer.class.getClassLoader());
        longitude = in.readDouble();
        receiptnumber = in.readString();
        receipttype = in.readString();
        signPicPath = in.readString();
        unloadPicture = in.readString();
        signtime = (Long) in.readValue(Long.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        unloadingweight = in.readString();
        weightdifference = in.readString();
        weightunit = in.readString();
    }

    public static final Creator<ReceiptDetailsBean> CREATOR = new Creator<ReceiptDetailsBean>() {
        @Override
        public ReceiptDetailsBean createFromParcel(Parcel in) {
            return new ReceiptDetailsBean(in);
        }

        @Override
        public ReceiptDetailsBean[] newArray(int size) {
            return new ReceiptDetailsBean[size];
        }
    };

    /**
     * Refills this instance from a Parcel with the constructor's exact sequence. Keep both in step
     * with writeToParcel when adding fields.
     */
    public void readFromParcel(Parcel in) {
        this.address = in.readString();
        this.id = in.readString();
        this.jobid = in.readString();
        this.latitude = in.readDouble();
        this.loadingweight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.longitude = in.readDouble();
        this.receiptnumber = in.readString();
        this.receipttype = in.readString();
        this.signPicPath = in.readString();
        this.unloadPicture = in.readString();
        this.signtime = (Long) in.readValue(Long.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unloadingweight = in.readString();
        this.weightdifference = in.readString();
        this.weightunit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(id);
        dest.writeString(jobid);
        dest.writeDouble(latitude);
        dest.writeValue(loadingweight);
        dest.writeDouble(longitude);
        dest.writeString(receiptnumber);
        dest.writeString(receipttype);
        dest.writeString(signPicPath);
        dest.writeString(unloadPicture);
        dest.writeValue(signtime);
        dest.writeValue(type);
        dest.writeString(unloadingweight);
        dest.writeString(weightdifference);
        dest.writeString(weightunit);
    }
}
