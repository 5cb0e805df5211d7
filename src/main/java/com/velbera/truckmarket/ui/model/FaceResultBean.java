/*
 * Holds the result of a real-name verification query and parcels it in the order faceResult,
 * faceStatus, isOperate, which the Parcel constructor and readFromParcel read back identically.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceResultBean implements Parcelable {
    public String faceResult; // 查询实名认证的结果(多个结果逗号分割,顺序和字段名faceStatus的多个结果顺序一致)
    public Integer faceStatus; // 实名认证状态 4：等待司机认证，3:认证不通过，2：等待审核，1：待认证，0：认证通过
    /**
     * A primitive int, so it is 0 on a bean built with the empty constructor.
     */
    public int isOperate;  // 实名认证是否操作过 0:未操作,1:操作过

    public FaceResultBean(Parcel in) {
        faceResult = in.readString();
        // faceStatus is a boxed Integer written with writeValue, which records a type tag before
        // the value, so a null status survives the round trip instead of becoming 0. readValue
        // returns Object, hence the cast.
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        isOperate = in.readInt();
    }

    public static final Creator<FaceResultBean> CREATOR = new Creator<FaceResultBean>() {
        @Override
        public FaceResultBean createFromParcel(Parcel in) {
            return new FaceResultBean(in);
        }

        @Override
        public FaceResultBean[] newArray(int size) {
            return new FaceResultBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        faceResult = in.readString();
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        isOperate = in.readInt();
    }
    public FaceResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceResult);
        dest.writeValue(faceStatus);
        dest.writeInt(isOperate);
    }
}
