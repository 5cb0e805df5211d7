/*
 * Wallet summary: frozen, available, total and pending amounts kept as strings, enterprise
 * details, a wallet id and a status code. The object is parcelable, and status travels last even
 * though it is declared first.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletDetailsBean implements Parcelable {

    /**
     * Defaults to 1 only for the no-arg constructor. The Parcel constructor and readFromParcel
     * replace it with whatever int was written.
     */
    public int status=1;
    public String freezeAmount;
    public String balanceAmount;
    public String totalAmount;
    public String notEnterAmount;
    public String enterpriseName;
    public String enterpriseid;
    public String walletId;

    public WalletDetailsBean() {
    }

    /**
     * The field initializer runs first and sets status to 1. The readInt at the end then
     * overwrites it, so a parcelled status of 0 is kept as 0.
     */
    public WalletDetailsBean(Parcel in) {
        freezeAmount = in.readString();
        balanceAmount = in.readString();
        totalAmount = in.readString();
        notEnterAmount = in.readString();
        enterpriseName = in.readString();
        enterpriseid = in.readString();
        walletId = in.readString();
        status = in.readInt();
    }

    public static final Creator<WalletDetailsBean> CREATOR = new Creator<WalletDetailsBean>() {
        @Override
        public WalletDetailsBean createFromParcel(Parcel in) {
            return new WalletDetailsBean(in);
        }

        @Override
        public WalletDetailsBean[] newArray(int size) {
            return new WalletDetailsBean[size];
        }
    };

    public void readFromParcel(Parcel source) {
        freezeAmount = source.readString();
        balanceAmount = source.readString();
        totalAmount = source.readString();
        notEnterAmount = source.readString();
        enterpriseName = source.readString();
        enterpriseid = source.readString();
        walletId = source.readString();
        status = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings are followed by one int. Both readers consume them in this order, so
        // status must remain the final write.
        dest.writeString(freezeAmount);
        dest.writeString(balanceAmount);
        dest.writeString(totalAmount);
        dest.writeString(notEnterAmount);
        dest.writeString(enterpriseName);
        dest.writeString(enterpriseid);
        dest.writeString(walletId);
        dest.writeInt(status);
    }
}
