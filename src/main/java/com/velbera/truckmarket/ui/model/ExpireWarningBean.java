/*
 * Carries a certificate-expiry warning (a status flag, a message text and a nested CarDataBean) as
 * a Parcel. The write order txt, certificateStatus, carInfo is mirrored by the Parcel constructor
 * and readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpireWarningBean implements Parcelable {

    public int certificateStatus; // 证件是否过期 0:正常，1：过期
    public CarDataBean carInfo;
    public String txt;

    public ExpireWarningBean(Parcel in) {
        txt = in.readString();
        certificateStatus = in.readInt();
        // The CarDataBean class loader lets the nested object's class be resolved, and a carInfo
        // written as null reads back as null.
        carInfo = in.readParcelable(CarDataBean.class.getClassLoader());
    }

    public static final Creator<ExpireWarningBean> CREATOR = new Creator<ExpireWarningBean>() {
        @Override
        public ExpireWarningBean createFromParcel(Parcel in) {
            return new ExpireWarningBean(in);
        }

        @Override
        public ExpireWarningBean[] newArray(int size) {
            return new ExpireWarningBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        txt = in.readString();
        certificateStatus = in.readInt();
        carInfo = in.readParcelable(CarDataBean.class.getClassLoader());
    }

    public ExpireWarningBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txt);
        dest.writeInt(certificateStatus);
        // flags are passed on to CarDataBean's own writeToParcel, and this write must stay last to
        // match the reads.
        dest.writeParcelable(carInfo, flags);
    }
}
