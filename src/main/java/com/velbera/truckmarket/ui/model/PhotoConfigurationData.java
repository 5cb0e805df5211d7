/*
 * Describes one photo-upload requirement: its type and name, the photo limit, the upload mode, the
 * hint text, an example photo and page, and three 1/2 flags for watermark, example display and
 * whether the upload is required. It moves through a Parcel by writing its eleven fields in a
 * fixed order and reading them back in that order. PhotoDataBean carries a list of these through
 * this class's CREATOR.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoConfigurationData implements Parcelable {


    /**
     * id : string
     * type : string
     * typeName : string
     * maxNumber : 0
     * uploadType : string
     * remark : string
     * examplePhoto : string
     * exampleUrl : string
     * isWatermark : 0
     * isShowExample : 0
     * isRequire : 0
     */

    public String id;
    public String type;  //类型：1-提货照片，2-卸货照片
    public String typeName; //类型名称
    /**
     * Kept as Integer so that an absent limit stays null. It is therefore parceled with writeValue
     * and readValue, unlike the three int flags below.
     */
    public Integer maxNumber;
    public String uploadType;  //上传方式：1-上传一次，2-上传多次
    public String remark;//提示语
    public String examplePhoto; //示例照片
    public String exampleUrl;     //示例拍照页面
    public int isWatermark;   //是否需要水印: 1-需要，2-不需要
    public int isShowExample;   //是否展示示例及拍照：1-展示，2-不展示，
    public int isRequire; //是否必传：1-必传，2-不必传

    /**
     * A default instance has null strings, a null maxNumber and 0 in each int flag.
     */
    public PhotoConfigurationData() {
        super();
    }


    /**
     * Reads in writeToParcel's order. maxNumber must use readValue to match the tagged value
     * written for it, while the three flags use readInt.
     */
    public PhotoConfigurationData(Parcel in) {
        super();
        id = in.readString();
        type = in.readString();
        typeName = in.readString();
        maxNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        uploadType = in.readString();
        remark = in.readString();
        examplePhoto = in.readString();
        exampleUrl = in.readString();
        isWatermark = in.readInt();
        isShowExample = in.readInt();
        isRequire = in.readInt();
    }

    public static final Creator<PhotoConfigurationData> CREATOR = new Creator<PhotoConfigurationData>() {
        @Override
        public PhotoConfigurationData createFromParcel(Parcel in) {
            return new PhotoConfigurationData(in);
        }

        @Override
        public PhotoConfigurationData[] newArray(int size) {
            return new PhotoConfigurationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An int flag left at 0 is written as 0 and read back as 0, while a null maxNumber round-trips
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeValue(this.maxNumber);
        dest.writeString(this.uploadType);
        dest.writeString(this.remark);
        dest.writeString(this.examplePhoto);
        dest.writeString(this.exampleUrl);
        dest.writeInt(this.isWatermark);
        dest.writeInt(this.isShowExample);
        dest.writeInt(this.isRequire);
    }

    /**
     * Uses the same sequence as the Parcel constructor, overwriting all eleven fields of this
     * instance.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.type = source.readString();
        this.typeName = source.readString();
        this.maxNumber = (Integer) source.readValue(Integer.class.getClassLoader());
        this.uploadType = source.readString();
        this.remark = source.readString();
        this.examplePhoto = source.readString();
        this.exampleUrl = source.readString();
        this.isWatermark = source.readInt();
        this.isShowExample = source.readInt();
        this.isRequire = source.readInt();
    }

}
