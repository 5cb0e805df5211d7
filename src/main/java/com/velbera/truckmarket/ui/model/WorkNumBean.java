/*
 * Holds four waybill counts (waiting to depart, in progress, awaiting supplement and rejected) and
 * parcels them as four ints in that fixed order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运单统计数据
 */
public class WorkNumBean implements Parcelable {
    
    /**待发车--单数*/
    public int waitDelivery;
    
    /**进行中--单数*/
    public int inDelivery;
    
    /**待补充--单数*/
    public int waitAdditional;

    /**驳回--单数*/
    public int notPass;

    public WorkNumBean() {
    }
    
    /**
     * Reads the four ints back in the order writeToParcel wrote them. Because all four share the
     * int type and nothing in the Parcel marks which is which, swapping two reads would silently
     * swap the counts.
     */
    public WorkNumBean(Parcel in) {
        waitDelivery = in.readInt();
        inDelivery = in.readInt();
        waitAdditional = in.readInt();
        notPass = in.readInt();
    }

    /**
     * Same read sequence as the constructor, applied to an existing instance.
     */
    public void readFromParcel(Parcel in) {
        waitDelivery = in.readInt();
        inDelivery = in.readInt();
        waitAdditional = in.readInt();
        notPass = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waitDelivery);
        dest.writeInt(inDelivery);
        dest.writeInt(waitAdditional);
        dest.writeInt(notPass);
    }

    public static final Creator<WorkNumBean> CREATOR = new Creator<WorkNumBean>() {
        @Override
        public WorkNumBean createFromParcel(Parcel in) {
            return new WorkNumBean(in);
        }

        @Override
        public WorkNumBean[] newArray(int size) {
            return new WorkNumBean[size];
        }
    };
}
