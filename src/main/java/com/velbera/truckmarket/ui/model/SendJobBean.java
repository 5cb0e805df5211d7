/*
 * Pairs a JobListBean with a long interval and parcels both, the interval first and then the job
 * as a nested Parcelable.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendJobBean implements Parcelable {

    public long interval  = 1500;
    public JobListBean job;

    public SendJobBean(long interval, JobListBean job) {
        this.interval = interval;
        this.job = job;
    }

    public SendJobBean(Parcel in) {
        interval = in.readLong();
        // readParcelable uses JobListBean's class loader to find its CREATOR; a job written as
        // null is read back as null.
        job = in.readParcelable(JobListBean.class.getClassLoader());
    }

    public static final Creator<SendJobBean> CREATOR = new Creator<SendJobBean>() {
        @Override
        public SendJobBean createFromParcel(Parcel in) {
            return new SendJobBean(in);
        }

        @Override
        public SendJobBean[] newArray(int size) {
            return new SendJobBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        this.interval = in.readLong();
        this.job = in.readParcelable(JobListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(interval);
        // writeParcelable records the job's class name before its data, which lets readParcelable
        // pick the right CREATOR. The flags are passed on unchanged.
        dest.writeParcelable(job,flags);
    }
}
