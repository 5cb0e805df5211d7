/*
 * Describes one fuel card (balance, provider, secondary card number and card id) and parcels the
 * four strings in the order balanceAmount, fuelCardProvider, viceNo, fuelId. The Parcel
 * constructor and readFromParcel mirror that order, and toString renders the same four fields.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelCardBean implements Parcelable {
            /**
             * The balance is a string, so it crosses the parcel exactly as received with no
             * rounding and a null stays null; any arithmetic needs a parse first.
             */
            public String balanceAmount;
            public String fuelCardProvider; // 服务商
            public String viceNo; //副卡号
    public String fuelId; //油卡ID

    public FuelCardBean() {
    }

    public FuelCardBean(Parcel in) {
        balanceAmount = in.readString();
        fuelCardProvider = in.readString();
        viceNo = in.readString();
        fuelId = in.readString();
    }

    public static final Creator<FuelCardBean> CREATOR = new Creator<FuelCardBean>() {
        @Override
        public FuelCardBean createFromParcel(Parcel in) {
            return new FuelCardBean(in);
        }

        @Override
        public FuelCardBean[] newArray(int size) {
            return new FuelCardBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        balanceAmount = in.readString();
        fuelCardProvider = in.readString();
        viceNo = in.readString();
        fuelId = in.readString();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists all four fields with each value in single quotes. A null field prints as the word null
     * inside the quotes, for example balanceAmount='null'.
     */
    @Override
    public String toString() {
        return "FuelCardBean{" +
                "balanceAmount='" + balanceAmount + '\'' +
                ", fuelCardProvider='" + fuelCardProvider + '\'' +
                ", viceNo='" + viceNo + '\'' +
                ", fuelId='" + fuelId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balanceAmount);
        dest.writeString(fuelCardProvider);
        dest.writeString(viceNo);
        dest.writeString(fuelId);
    }
}
