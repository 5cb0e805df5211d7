/*
 * Groups a job id with its list of FlowBean steps and parcels them list first, then jobid; both
 * readers follow that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FlowDataBean implements Parcelable {
    public ArrayList<FlowBean> detailList; //异常流转
    public String jobid;

    public FlowDataBean(Parcel in) {
        // createTypedArrayList rebuilds each element through FlowBean.CREATOR. A list written as
        // null comes back null rather than empty, and an empty list stays empty.
        detailList = in.createTypedArrayList(FlowBean.CREATOR);
        jobid = in.readString();
    }

    public static final Creator<FlowDataBean> CREATOR = new Creator<FlowDataBean>() {
        @Override
        public FlowDataBean createFromParcel(Parcel in) {
            return new FlowDataBean(in);
        }

        @Override
        public FlowDataBean[] newArray(int size) {
            return new FlowDataBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        detailList = in.createTypedArrayList(FlowBean.CREATOR);
        jobid = in.readString();
    }

    public FlowDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each FlowBean's own writeToParcel
        // output, which FlowBean.CREATOR later reads back.
        dest.writeTypedList(detailList);
        dest.writeString(jobid);
    }
}
