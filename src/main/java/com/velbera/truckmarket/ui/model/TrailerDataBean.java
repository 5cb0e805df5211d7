/*
 * Describes one trailer and carries it across an Android Parcel: its plate, owner, licence and
 * tail photos, docking and review status, the linked driver and truck, and list-selection flags.
 * intentType records which of the three uses listed beside it the object was made for, and the
 * one-argument constructor sets it. writeToParcel and both readers handle all seventeen fields in
 * one order. That order starts at truckid and puts intentType, driverId and carOwner near the end,
 * so it does not follow the declarations.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailerDataBean implements Parcelable {

    public String driverId;//压车人 车队长或司机
    public String truckid;
    public String truckPlate;//压车人挂靠车辆
    public int intentType; //1挂车地图筛选,2车辆选择,3挂车选择
    public String id;
    public String auditmemo;

    public int status; //0: 未对接 1: 已对接
    public int actualCheckStatus; //挂车审核状态0未审核1审核中2审核通过3审核驳回
    /**
     * The default of 1 holds only for constructed objects; a parceled copy takes the carOwner that
     * was written, so a 2 stays 2.
     */
    public int carOwner = 1;//车主 1挂车;2其他

    public String platenum;
    public String ownername;
    public String createdate;
    public String drivingLicenseFrontPhoto;
    public String drivingLicenseBackPhoto;
    public String carTailPhoto;

    public boolean isCheck = false;
    public boolean isCanCheck = false;

    /**
     * Sets intentType only; all other fields keep their defaults, with carOwner at 1 and both
     * flags false.
     */
    public TrailerDataBean(int intentType) {
        this.intentType = intentType;
    }

    public TrailerDataBean() {
    }

    /**
     * Every read must line up with the matching write in writeToParcel; for example, swapping the
     * status and actualCheckStatus reads would silently exchange the two ints.
     */
    public TrailerDataBean(Parcel in) {
        truckid = in.readString();
        truckPlate = in.readString();
        id = in.readString();
        auditmemo = in.readString();
        status = in.readInt();
        actualCheckStatus = in.readInt();
        platenum = in.readString();
        ownername = in.readString();
        createdate = in.readString();
        drivingLicenseFrontPhoto = in.readString();
        drivingLicenseBackPhoto = in.readString();
        carTailPhoto = in.readString();
        intentType = in.readInt();
        driverId = in.readString();
        carOwner = in.readInt();
        // isCheck is read before isCanCheck, matching the write order. A true flag travels as byte
        // 1, and any nonzero byte reads back as true.
        isCheck = in.readByte() != 0;
        isCanCheck = in.readByte() != 0;
    }

    /**
     * Same reads as the Parcel constructor, for refilling an existing object; keep both in step
     * with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        truckid = in.readString();
        truckPlate = in.readString();
        id = in.readString();
        auditmemo = in.readString();
        status = in.readInt();
        actualCheckStatus = in.readInt();
        platenum = in.readString();
        ownername = in.readString();
        createdate = in.readString();
        drivingLicenseFrontPhoto = in.readString();
        drivingLicenseBackPhoto = in.readString();
        carTailPhoto = in.readString();
        intentType = in.readInt();
        driverId = in.readString();
        carOwner = in.readInt();
        isCheck = in.readByte() != 0;
        isCanCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(truckid);
        dest.writeString(truckPlate);
        dest.writeString(id);
        dest.writeString(auditmemo);
        dest.writeInt(status);
        dest.writeInt(actualCheckStatus);
        dest.writeString(platenum);
        dest.writeString(ownername);
        dest.writeString(createdate);
        dest.writeString(drivingLicenseFrontPhoto);
        dest.writeString(drivingLicenseBackPhoto);
        dest.writeString(carTailPhoto);
        dest.writeInt(intentType);
        dest.writeString(driverId);
        dest.writeInt(carOwner);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isCanCheck ? 1 : 0));
    }

    public static final Parcelable.Creator<TrailerDataBean> CREATOR = new Parcelable.Creator<TrailerDataBean>() {
        @Override
        public TrailerDataBean createFromParcel(Parcel in) {
            return new TrailerDataBean(in);
        }

        @Override
        public TrailerDataBean[] newArray(int size) {
            return new TrailerDataBean[size];
        }
    };
}
