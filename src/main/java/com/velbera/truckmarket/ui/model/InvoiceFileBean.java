/*
 * Parcelable that pairs a file name and URL with a nested InvoiceInfoBean. The two strings are
 * written first, then the nested bean through writeParcelable. Both readers restore the nested
 * bean via readParcelable using InvoiceInfoBean's class loader.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelClassLoader")
public class InvoiceFileBean implements Parcelable {
    public String fileName;
    public String url;
    public InvoiceInfoBean info;

    public InvoiceFileBean() {
    }

    public InvoiceFileBean(Parcel in) {
        fileName = in.readString();
        url = in.readString();
        // readParcelable needs a loader that can find InvoiceInfoBean; a null info written by
        // writeParcelable comes back as null.
        info = in.readParcelable(InvoiceInfoBean.class.getClassLoader());
    }

    public static final Creator<InvoiceFileBean> CREATOR = new Creator<InvoiceFileBean>() {
        @Override
        public InvoiceFileBean createFromParcel(Parcel in) {
            return new InvoiceFileBean(in);
        }

        @Override
        public InvoiceFileBean[] newArray(int size) {
            return new InvoiceFileBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        fileName = in.readString();
        url = in.readString();
        info = in.readParcelable(InvoiceInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(url);
        // Passes the caller's flags on, so the nested bean is written under the same conditions as
        // this object.
        dest.writeParcelable(info, flags);
    }
}
