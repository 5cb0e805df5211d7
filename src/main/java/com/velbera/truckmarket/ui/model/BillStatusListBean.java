/*
 * Holds one bill's number, container number, job id and int status. It passes them as a Parcelable
 * in that order, and the Parcel constructor and readFromParcel read them back the same way.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillStatusListBean implements Parcelable {

    public String billno;
    public String containerno;
    public String jobid;
    /**
     * Read as a plain int; 0 when not set.
     */
    public int status;


    public BillStatusListBean() {
    }

    /**
     * BillDataBean rebuilds each list element through CREATOR, which calls this constructor, so
     * this read order must match writeToParcel.
     */
    public BillStatusListBean(Parcel in) {
        billno = in.readString();
        containerno = in.readString();
        jobid = in.readString();
        status = in.readInt();
    }

    public static final Creator<BillStatusListBean> CREATOR = new Creator<BillStatusListBean>() {
        @Override
        public BillStatusListBean createFromParcel(Parcel in) {
            return new BillStatusListBean(in);
        }

        @Override
        public BillStatusListBean[] newArray(int size) {
            return new BillStatusListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {

        billno=source.readString();
        containerno=source.readString();
        jobid=source.readString();
        status=source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billno);
        dest.writeString(containerno);
        dest.writeString(jobid);
        dest.writeInt(status);
    }
}
