/*
 * Holds face verification data for Android Parcel transport: strings for the result, user key and
 * H5 url, plus boxed Integer and Boolean fields that may be null. writeToParcel, the Parcel
 * constructor and readFromParcel all handle the six fields in the same order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceCheckBean implements Parcelable {

    public FaceCheckBean() {
    }

    /**
     * 人脸识别结果
     */
    public String faceResult;

    /**
     * 人脸认证状态
     */
    public Integer faceStatus;

    /**
     * 验证方式
     */
    public Integer identityType;

    /**
     * 是否需要人脸校验
     */
    public Boolean needFaceVerify;

    /**
     * 人脸识别相关主键
     */
    public String userId;

    /**
     * H5开启人脸跳转地址
     */
    public String faceH5Url;


    public FaceCheckBean(Parcel in) {
        faceResult = in.readString();
        // readValue pairs with writeValue, which stores a type tag before the value. A null
        // faceStatus, identityType or needFaceVerify therefore comes back as null, not as 0 or
        // false.
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        identityType = (Integer) in.readValue(Integer.class.getClassLoader());
        needFaceVerify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        userId = in.readString();
        faceH5Url = in.readString();
    }

    public static final Creator<FaceCheckBean> CREATOR = new Creator<FaceCheckBean>() {
        @Override
        public FaceCheckBean createFromParcel(Parcel in) {
            return new FaceCheckBean(in);
        }

        @Override
        public FaceCheckBean[] newArray(int size) {
            return new FaceCheckBean[size];
        }
    };

    /**
     * Refills this object in place and must read in the same order as the constructor above.
     */
    public void readFromParcel(Parcel in) {
        faceResult = in.readString();
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        identityType = (Integer) in.readValue(Integer.class.getClassLoader());
        needFaceVerify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        userId = in.readString();
        faceH5Url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceResult);
        // writeValue is used instead of writeInt or a byte so that the null case of the boxed
        // fields is kept.
        dest.writeValue(faceStatus);
        dest.writeValue(identityType);
        dest.writeValue(needFaceVerify);
        dest.writeString(userId);
        dest.writeString(faceH5Url);
    }
}
