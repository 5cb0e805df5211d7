/*
 * Holds one container's inspection record (number, state, seal numbers, photo references, damage
 * text and a GPS position) and moves it through Android Parcels. writeToParcel, the Parcel
 * constructor and readFromParcel share one sequence of eight strings, two doubles and three
 * strings, which must stay identical in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerDetailsBean implements Parcelable {
    public String address;
    public String brokendescription;
    public String containernumber;
    public String containerpic;
    public String containerstate;
    public String frag;
    public String id;
    public String jobid;
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 rather than null.
     * They go through writeDouble and readDouble as the ninth and tenth values of the sequence.
     */
    public double latitude;
    public double longitude;
    public String sealsnumber;
    public String sealsnumber2;
    public String sidepic;

    public ContainerDetailsBean() {
    }


    public ContainerDetailsBean(Parcel in) {
        address = in.readString();
        brokendescription = in.readString();
        containernumber = in.readString();
        containerpic = in.readString();
        containerstate = in.readString();
        frag = in.readString();
        id = in.readString();
        jobid = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        sealsnumber = in.readString();
        sealsnumber2 = in.readString();
        sidepic = in.readString();
    }

    /**
     * Overwrites every field of this instance in the same order the Parcel constructor uses.
     */
    public void readFromParcel(Parcel in) {
        address = in.readString();
        brokendescription = in.readString();
        containernumber = in.readString();
        containerpic = in.readString();
        containerstate = in.readString();
        frag = in.readString();
        id = in.readString();
        jobid = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        sealsnumber = in.readString();
        sealsnumber2 = in.readString();
        sidepic = in.readString();
    }

    /**
     * Lets the framework unparcel this type; createFromParcel forwards to the Parcel constructor.
     */
    public static final Creator<ContainerDetailsBean> CREATOR = new Creator<ContainerDetailsBean>() {
        @Override
        public ContainerDetailsBean createFromParcel(Parcel in) {
            return new ContainerDetailsBean(in);
        }

        @Override
        public ContainerDetailsBean[] newArray(int size) {
            return new ContainerDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(brokendescription);
        dest.writeString(containernumber);
        dest.writeString(containerpic);
        dest.writeString(containerstate);
        dest.writeString(frag);
        dest.writeString(id);
        dest.writeString(jobid);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(sealsnumber);
        dest.writeString(sealsnumber2);
        dest.writeString(sidepic);
    }
}
