/*
 * Links a fuel bill number to its job (job id and type, bill of lading and container numbers) and
 * parcels the five strings in declaration order; the Parcel constructor and readFromParcel read
 * them back in that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelBillNoBean implements Parcelable {
    public String jobid; // 业务编号
    public String jobtype; // 业务类型
    public String billno; // 提单号
    public String containerno; // 集装箱号
    public String fuelBillno; // 油品加油单号

    public FuelBillNoBean() {
    }

    public FuelBillNoBean(Parcel in) {
        jobid = in.readString();
        jobtype = in.readString();
        billno = in.readString();
        containerno = in.readString();
        fuelBillno = in.readString();
    }



    public static final Creator<FuelBillNoBean> CREATOR = new Creator<FuelBillNoBean>() {
        @Override
        public FuelBillNoBean createFromParcel(Parcel in) {
            return new FuelBillNoBean(in);
        }

        @Override
        public FuelBillNoBean[] newArray(int size) {
            return new FuelBillNoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance in place. Its read order must match writeToParcel exactly, or each
     * field receives its neighbour's value; swapping the billno and containerno reads, for
     * example, would put the container number into billno.
     */
    public void readFromParcel(Parcel in) {
        jobid = in.readString();
        jobtype = in.readString();
        billno = in.readString();
        containerno = in.readString();
        fuelBillno = in.readString();
    }


    /**
     * flags is ignored, since every field is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobid);
        dest.writeString(jobtype);
        dest.writeString(billno);
        dest.writeString(containerno);
        dest.writeString(fuelBillno);
    }
}
