/*
 * Wraps a list of bill-status entries and passes it as a Parcelable; each element is written and
 * rebuilt through BillStatusListBean's own parcel methods.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BillDataBean implements Parcelable {

    /**
     * Null until set; a null list is written as null and read back as null by
     * createTypedArrayList.
     */
    public ArrayList<BillStatusListBean> jobList;


    public BillDataBean() {
    }

    public BillDataBean(Parcel in) {
        jobList = in.createTypedArrayList(BillStatusListBean.CREATOR);
    }

    public static final Creator<BillDataBean> CREATOR = new Creator<BillDataBean>() {
        @Override
        public BillDataBean createFromParcel(Parcel in) {
            return new BillDataBean(in);
        }

        @Override
        public BillDataBean[] newArray(int size) {
            return new BillDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        jobList=source.createTypedArrayList(BillStatusListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(jobList);
    }
}
