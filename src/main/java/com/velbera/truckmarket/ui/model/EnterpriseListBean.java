/*
 * Pairs an enterprise name with its id and parcels them as two strings, name first. The Parcel
 * constructor and readFromParcel read them back in that same order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseListBean implements Parcelable {

    public String enterpriseName;
    public String enterpriseId;

    public EnterpriseListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads would silently exchange name and
        // id, because both are strings and no type check catches the mismatch.
        dest.writeString(this.enterpriseName);
        dest.writeString(this.enterpriseId);
    }

    public void readFromParcel(Parcel source) {
        this.enterpriseName = source.readString();
        this.enterpriseId = source.readString();
    }

    public EnterpriseListBean(Parcel in) {
        this.enterpriseName = in.readString();
        this.enterpriseId = in.readString();
    }

    public static final Parcelable.Creator<EnterpriseListBean> CREATOR = new Parcelable.Creator<EnterpriseListBean>() {
        @Override
        public EnterpriseListBean createFromParcel(Parcel source) {
            return new EnterpriseListBean(source);
        }

        @Override
        public EnterpriseListBean[] newArray(int size) {
            return new EnterpriseListBean[size];
        }
    };
}
