/*
 * Groups the collected text/value entries of one job with a status code. It parcels them as a
 * typed list, then the job id, then the status int, and all three reading and writing methods keep
 * that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DataCollectBean implements Parcelable {

    public List<DataCollectListBean> detailList;
    public String jobid;
    public int status;

    public DataCollectBean() {
    }


    public DataCollectBean(Parcel in) {
        // The list is rebuilt with DataCollectListBean.CREATOR; a null list written by
        // writeTypedList comes back as null.
        detailList = in.createTypedArrayList(DataCollectListBean.CREATOR);
        jobid = in.readString();
        status = in.readInt();
    }

    /**
     * Overwrites all three fields of this instance in the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        detailList = in.createTypedArrayList(DataCollectListBean.CREATOR);
        jobid = in.readString();
        status = in.readInt();
    }


    public static final Creator<DataCollectBean> CREATOR = new Creator<DataCollectBean>() {
        @Override
        public DataCollectBean createFromParcel(Parcel in) {
            return new DataCollectBean(in);
        }

        @Override
        public DataCollectBean[] newArray(int size) {
            return new DataCollectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(detailList);
        dest.writeString(jobid);
        dest.writeInt(status);
    }
}
