/*
 * Represents one vehicle row in a car selection list (driver, mileage, plate, status and ids) plus
 * two UI flags: whether the row can be selected and whether it is. All fields, flags included,
 * round-trip through a Parcel in declaration order, so the selection state is kept when an
 * instance is parcelled.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectCarListBean implements Parcelable {

    public String curDriverId;
    public String curDriverName;
    public String meetMileage;
    public String plateNum;
    public int status;
    public String transitionId;
    public String truckId;

    /**
     * Both flags start false and are parcelled as single bytes. True is written as 1 and false as
     * 0, and reading treats any non-zero byte as true.
     */
    public boolean isCanCheck = false;
    public boolean isCheck = false; // 当前是否选中状态

    public SelectCarListBean() {
    }

    /**
     * Builds a row from the mileage, plate, transition id and truck id only. The driver fields
     * stay null, status stays 0 and both flags stay false.
     */
    public SelectCarListBean(String meetMileage, String plateNum, String transitionId, String truckId) {
        this.meetMileage = meetMileage;
        this.plateNum = plateNum;
        this.transitionId = transitionId;
        this.truckId = truckId;
    }

    /**
     * The read order mirrors writeToParcel and ends with the two flag bytes, isCanCheck first,
     * then isCheck.
     */
    public SelectCarListBean(Parcel in) {
        curDriverId = in.readString();
        curDriverName = in.readString();
        meetMileage = in.readString();
        plateNum = in.readString();
        status = in.readInt();
        transitionId = in.readString();
        truckId = in.readString();
        isCanCheck = in.readByte() != 0;
        isCheck = in.readByte() != 0;
    }

    public static final Creator<SelectCarListBean> CREATOR = new Creator<SelectCarListBean>() {
        @Override
        public SelectCarListBean createFromParcel(Parcel in) {
            return new SelectCarListBean(in);
        }

        @Override
        public SelectCarListBean[] newArray(int size) {
            return new SelectCarListBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        this.curDriverId = in.readString();
        this.curDriverName = in.readString();
        this.meetMileage = in.readString();
        this.plateNum = in.readString();
        this.status = in.readInt();
        this.transitionId = in.readString();
        this.truckId = in.readString();
        this.isCanCheck = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Includes both flags, so logged output shows the selection state as well as the vehicle data.
     */
    @Override
    public String toString() {
        return "SelectCarListBean{" +
                "curDriverId='" + curDriverId + '\'' +
                ", curDriverName='" + curDriverName + '\'' +
                ", meetMileage='" + meetMileage + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", status=" + status +
                ", transitionId='" + transitionId + '\'' +
                ", truckId='" + truckId + '\'' +
                ", isCanCheck=" + isCanCheck +
                ", isCheck=" + isCheck +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(curDriverId);
        dest.writeString(curDriverName);
        dest.writeString(meetMileage);
        dest.writeString(plateNum);
        dest.writeInt(status);
        dest.writeString(transitionId);
        dest.writeString(truckId);
        dest.writeByte((byte) (isCanCheck ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
