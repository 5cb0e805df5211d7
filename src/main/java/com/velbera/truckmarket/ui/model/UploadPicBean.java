/*
 * Pairs an uploaded picture string with a nullable Integer type code, and defines PhotoType, which
 * maps the codes 0 to 13 to display names. The type code is parceled with writeValue/readValue
 * rather than writeInt, so a null type comes back as null instead of a number.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadPicBean implements Parcelable {
    public String uploadPic;//上传图片
    public Integer type;//类型：0签收单照片  1装货过磅单照片   6装箱照片  7装箱单照片

    public UploadPicBean(Parcel in) {
        uploadPic = in.readString();
        // readValue returns an Object that carries its own type tag, so the cast recovers the
        // Integer, and a written null comes back as null.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * 上传图片
     * type类型：0签收单照片  1装货过磅单照片   6装箱照片  7装箱单照片
     */
    public enum PhotoType {
        PHOTO_TYPE_SIGN(0, "签收单照片"),
        PHOTO_TYPE_LOADING_WEIGHING(1, "装货过磅单照片"),
        PHOTO_TYPE_UNLOADING_WEIGHING(2, "卸货过磅单照片"),
        PHOTO_TYPE_LOADING(3, "装货照片"),
        PHOTO_TYPE_UNLOADING(4, "卸货照片"),
        PHOTO_TYPE_LOGISTICS(5, "物流回单照片"),
        PHOTO_TYPE_PACKAGING(6, "装箱照片"),
        PHOTO_TYPE_PACKING_LIST(7, "装箱单照片"),
        PHOTO_TYPE_TALLY_BEFORE(8, "理货前照片"),
        PHOTO_TYPE_TALLY_AFTER(9, "理货后照片"),
        PHOTO_TYPE_TALLY_OTHER(10, "其他照片"),
        PHOTO_TYPE_GOODS(11, "货物照片"),
        PHOTO_TYPE_BOX(12, "箱体正面照片"),
        PHOTO_TYPE_SEAL(13, "铅封号照片"),
        ;

        private int photoType;
        private String typeName;

        PhotoType(int photoType, String typeName) {
            this.photoType = photoType;
            this.typeName = typeName;
        }

        /**
         * Scans the constants one by one and returns null when no constant matches, for example
         * for 14 or -1, so callers must check for null before calling getTypeName.
         */
        public static PhotoType setPhotoType(int cmd) {
            for (PhotoType type : PhotoType.values()) {
                if (type.getPhotoType() == cmd) {
                    return type;
                }
            }
            return null;
        }

        public int getPhotoType() {
            return photoType;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public static final Creator<UploadPicBean> CREATOR = new Creator<UploadPicBean>() {
        @Override
        public UploadPicBean createFromParcel(Parcel in) {
            return new UploadPicBean(in);
        }

        @Override
        public UploadPicBean[] newArray(int size) {
            return new UploadPicBean[size];
        }
    };

    public UploadPicBean() {
    }

    /**
     * type is a boxed Integer, so callers may pass null for a picture whose kind is not set.
     */
    public UploadPicBean(String uploadPic, Integer type) {
        this.uploadPic = uploadPic;
        this.type = type;
    }

    public void readFromParcel(Parcel in) {
        uploadPic = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadPic);
        // writeValue records a type tag ahead of the int, or a null tag alone, which is what lets
        // readValue restore a null type.
        dest.writeValue(type);
    }

}
