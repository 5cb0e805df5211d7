/*
 * Holds one address or located point and moves it between Android components as a Parcel.
 * writeToParcel writes fourteen fields in a fixed order. The Parcel constructor and readFromParcel
 * both read them back in that same order, so all three lists must change together. Callers read
 * and write the public fields directly, since there are no accessors.
 */
package com.tordatro.map.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 住址信息
 */
public class AddressPVModel implements Parcelable {

    public String province; //省
    public String city; //市
    public String district; //县/区
    public String name;
    public String detailAddress;
    public double latitude;
    public double longitude;
    public String phone;
    public String contact;
    public String remark;
    /**
     * Boxed so it can be null. It is parcelled with writeValue and readValue, which carry a null
     * through where writeLong could not.
     */
    public Long createTime;
    public float distance; // 距离
    public int sortOrder;
    public boolean isDefault = false;
    /** Full address text and area code of a located point (not carried in the parcel). */
    public String address;
    public String adCode;

    public AddressPVModel() {
    }

    public AddressPVModel(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detailAddress = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isDefault = in.readByte() != 0;
        phone = in.readString();
        contact = in.readString();
        remark = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        distance = in.readFloat();
        sortOrder = in.readInt();
    }

    /**
     * Refills an existing instance using the same read order as the Parcel constructor. A field
     * added to writeToParcel must be read here too, or every later field shifts.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detailAddress = in.readString();
        isDefault = in.readByte() != 0;
        phone = in.readString();
        contact = in.readString();
        remark = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        distance = in.readFloat();
        sortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detailAddress);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(phone);
        dest.writeString(contact);
        dest.writeString(remark);
        // writeValue stores a type tag before the value, so a null createTime arrives as null on
        // the reading side.
        dest.writeValue(createTime);
        dest.writeFloat(distance);
        dest.writeInt(sortOrder);
    }

    /**
     * Lets the platform rebuild single instances and arrays from a Parcel by delegating to the
     * Parcel constructor.
     */
    public static final Creator<AddressPVModel> CREATOR = new Creator<AddressPVModel>() {
        @Override
        public AddressPVModel createFromParcel(Parcel in) {
            return new AddressPVModel(in);
        }

        @Override
        public AddressPVModel[] newArray(int size) {
            return new AddressPVModel[size];
        }
    };

}
