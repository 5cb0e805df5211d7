/*
 * Holds one destination as latitude, longitude and place text, all kept as strings, and parcels
 * them as three strings in that order. It is also the element type of the destination list in
 * EmptyCarBean, which recreates entries through CREATOR.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EndLocationBean implements Parcelable {

    public String endLatitude;
    public String endLongitude;
    public String endPlace;

    public EndLocationBean() {
    }

    /**
     * Fills all three fields directly, storing the coordinates as given with no parsing or range
     * check.
     */
    public EndLocationBean(String endLatitude, String endLongitude, String endPlace) {
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.endPlace = endPlace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.endLatitude);
        dest.writeString(this.endLongitude);
        dest.writeString(this.endPlace);
    }

    public void readFromParcel(Parcel source) {
        this.endLatitude = source.readString();
        this.endLongitude = source.readString();
        this.endPlace = source.readString();
    }

    /**
     * CREATOR uses this constructor when the bean is a list element, so a change here changes how
     * every nested destination is read.
     */
    public EndLocationBean(Parcel in) {
        this.endLatitude = in.readString();
        this.endLongitude = in.readString();
        this.endPlace = in.readString();
    }

    public static final Parcelable.Creator<EndLocationBean> CREATOR = new Parcelable.Creator<EndLocationBean>() {
        @Override
        public EndLocationBean createFromParcel(Parcel source) {
            return new EndLocationBean(source);
        }

        @Override
        public EndLocationBean[] newArray(int size) {
            return new EndLocationBean[size];
        }
    };
}
