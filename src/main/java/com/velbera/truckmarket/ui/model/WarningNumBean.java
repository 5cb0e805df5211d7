/*
 * Carries two warning counters, one for drivers and one for cars, and moves them through a Parcel
 * as two ints, driver first.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningNumBean implements Parcelable {

    public int driverWarningNum;
    public int carWarningNum;

    public WarningNumBean() {
    }

    /**
     * Reads driverWarningNum before carWarningNum; swapping the order would exchange the two
     * counts silently, since both are ints.
     */
    public WarningNumBean(Parcel in) {
        driverWarningNum = in.readInt();
        carWarningNum = in.readInt();
    }

    public static final Creator<WarningNumBean> CREATOR = new Creator<WarningNumBean>() {
        @Override
        public WarningNumBean createFromParcel(Parcel in) {
            return new WarningNumBean(in);
        }

        @Override
        public WarningNumBean[] newArray(int size) {
            return new WarningNumBean[size];
        }
    };

    public void readFromParcel(Parcel source) {
        driverWarningNum = source.readInt();
        carWarningNum = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both counts are primitive ints and so always written. A fresh instance sends 0 and 0.
        dest.writeInt(driverWarningNum);
        dest.writeInt(carWarningNum);
    }
}
