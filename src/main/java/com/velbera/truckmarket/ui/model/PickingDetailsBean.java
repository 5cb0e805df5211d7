/*
 * Carries the details of one pickup (address, coordinates, container, weigh slip, seal and
 * verification data) and flattens them to an Android Parcel so they can pass between components.
 * writeToParcel writes the fields in a fixed order. The Parcel constructor and readFromParcel read
 * them back in exactly that order. The framework calls CREATOR to rebuild instances from a Parcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PickingDetailsBean implements Parcelable {
    public String address;
    public String containernumber;
    public String id;
    public String jobid;
    /**
     * A primitive double, like longitude, so it is written with writeDouble and is 0.0 rather than
     * null when never set.
     */
    public double latitude;
    public String loadPicPath; // 过磅单
    public String loadnumber;  // 过磅单号
    /**
     * Boxed so it can be absent. It travels through writeValue/readValue, which store a type tag
     * ahead of the number, so a null written here comes back as null.
     */
    public Long loadtime;
    public double longitude;
    public String sealsnumber; // 封条号
    public Integer type;
    public String verifycode; // 发货验证码

    public PickingDetailsBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Swapping any two reads would shift
     * every later field and mix up values, for example reading longitude where loadPicPath sits.
     */
    public PickingDetailsBean(Parcel in) {
        address = in.readString();
        containernumber = in.readString();
        id = in.readString();
        jobid = in.readString();
        latitude = in.readDouble();
        loadPicPath = in.readString();
        loadnumber = in.readString();
        loadtime = (Long) in.readValue(Long.class.getClassLoader());
        longitude = in.readDouble();
        sealsnumber = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        verifycode = in.readString();
    }

    public static final Creator<PickingDetailsBean> CREATOR = new Creator<PickingDetailsBean>() {
        @Override
        public PickingDetailsBean createFromParcel(Parcel in) {
            return new PickingDetailsBean(in);
        }

        @Override
        public PickingDetailsBean[] newArray(int size) {
            return new PickingDetailsBean[size];
        }
    };

    /**
     * The same reads as the Parcel constructor, but filling an existing instance. A field added to
     * writeToParcel must be added here and in the constructor at the same position.
     */
    public void readFromParcel(Parcel in) {
        this.address = in.readString();
        this.containernumber = in.readString();
        this.id = in.readString();
        this.jobid = in.readString();
        this.latitude = in.readDouble();
        this.loadPicPath = in.readString();
        this.loadnumber = in.readString();
        this.loadtime = (Long) in.readValue(Long.class.getClassLoader());
        this.longitude = in.readDouble();
        this.sealsnumber = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.verifycode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(containernumber);
        dest.writeString(id);
        dest.writeString(jobid);
        dest.writeDouble(latitude);
        dest.writeString(loadPicPath);
        dest.writeString(loadnumber);
        dest.writeValue(loadtime);
        dest.writeDouble(longitude);
        dest.writeString(sealsnumber);
        dest.writeValue(type);
        dest.writeString(verifycode);
    }
}
