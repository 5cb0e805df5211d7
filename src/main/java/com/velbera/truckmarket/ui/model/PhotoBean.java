/*
 * Holds one photo entry, which can be a photo URL with an optional id, a take-photo button with
 * its drawable resource, or example-photo data. The constructors set up each of these cases. Only
 * photoUrl, id, isTakePhotoBtn and takePhotoImage go through the Parcel, and they are written and
 * read in that order. isExamplePhoto and examplePhotoImage are not written, so an unparcelled copy
 * has false and 0 for them.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbera.truckmarket.R;

public class PhotoBean implements Parcelable {

    /**
     * id : 主键id (id存在图片说明 图片已提交 否则图片未提交)
     */
    public String id;
    /**
     * 图片地址
     */
    public String photoUrl;
    /**
     * 是否是拍照按钮
     */
    public boolean isTakePhotoBtn = false;
    /**
     * 是否是示例照片
     */
    public boolean isExamplePhoto = false;
    /**
     * 拍照按钮图片
     */
    public int takePhotoImage = R.mipmap.icon_camera_gray;
    /**
     * 示例照片
     */
    public int examplePhotoImage;

    public PhotoBean() {

    }


    /**
     * Sets only the button flag, so takePhotoImage keeps the default camera icon.
     */
    public PhotoBean(boolean isTakePhotoBtn) {
        this.isTakePhotoBtn = isTakePhotoBtn;
    }

    /**
     * @param photoUrl 图片地址
     */
    public PhotoBean(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * @param photoUrl 图片地址
     * @param id       图片id
     */
    public PhotoBean(String photoUrl, String id) {
        this.photoUrl = photoUrl;
        this.id = id;
    }

    /**
     * @param isTakePhotoBtn  是否是拍照按钮
     * @param takePhotoImage 拍照按钮图片
     */
    public PhotoBean(boolean isTakePhotoBtn, int takePhotoImage) {
        this.isTakePhotoBtn = isTakePhotoBtn;
        this.takePhotoImage = takePhotoImage;
    }

    /**
     * Reads photoUrl, id, the button flag as a byte (non-zero means true) and the image resource
     * id, mirroring writeToParcel. The declared camera-icon default is replaced by the written
     * value.
     */
    public PhotoBean(Parcel in) {
        photoUrl = in.readString();
        id = in.readString();
        isTakePhotoBtn = in.readByte() != 0;
        takePhotoImage = in.readInt();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        photoUrl = in.readString();
        id = in.readString();
        isTakePhotoBtn = in.readByte() != 0;
        takePhotoImage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeString(id);
        // Stores the flag as 1 or 0 for the byte check in the readers.
        dest.writeByte(isTakePhotoBtn ? (byte) 1 : 0);
        dest.writeInt(takePhotoImage);
    }

}
