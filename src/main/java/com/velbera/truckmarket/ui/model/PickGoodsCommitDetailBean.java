/*
 * Holds one submitted pickup record, with its address, container and loading photos, work order
 * id, coordinates, net weight and weight unit, and carries it through a Parcel. The parcel order
 * is address, containerPicPath, loadPicture, id, jobid, latitude, loadingweight, longitude,
 * weightunit. That order differs from the declaration order, and writeToParcel, the Parcel
 * constructor and readFromParcel must all keep it.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PickGoodsCommitDetailBean implements Parcelable {


    /**
     * loadingweight : 净重
     * address : 地址
     * containerPicPath : 货箱照片
     * id : 主键
     * jobid : 工单ID
     * latitude : 纬度
     * loadPicture : 装车图片
     * longitude : 经度
     * weightunit : 1:吨,2:立方,3:米3,4:件,5:公斤
     */
    /**
     * id : 主键
     */
    public String id;
    /**
     * 地址
     */
    public String address;
    /**
     * 货箱照片
     */
    public String containerPicPath;
    /**
     * 装车图片
     */
    public String loadPicture;
    /**
     * 工单ID
     */
    public String jobid;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 净重
     */
    public String loadingweight;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 1:吨,2:立方,3:米3,4:件,5:公斤
     */
    public String weightunit;

    /**
     * latitude and longitude are primitive doubles, so an unset position reads as 0.0, 0.0 rather
     * than null.
     */
    public PickGoodsCommitDetailBean() {

    }

    public PickGoodsCommitDetailBean(Parcel in) {
        address = in.readString();
        containerPicPath = in.readString();
        loadPicture = in.readString();
        id = in.readString();
        jobid = in.readString();
        // Coordinates are read with readDouble, in step with writeDouble. loadingweight sits
        // between the two coordinates, so moving it in only one method would pair the wrong
        // values.
        latitude = in.readDouble();
        loadingweight = in.readString();
        longitude = in.readDouble();
        weightunit = in.readString();
    }

    public static final Creator<PickGoodsCommitDetailBean> CREATOR = new Creator<PickGoodsCommitDetailBean>() {
        @Override
        public PickGoodsCommitDetailBean createFromParcel(Parcel in) {
            return new PickGoodsCommitDetailBean(in);
        }

        @Override
        public PickGoodsCommitDetailBean[] newArray(int size) {
            return new PickGoodsCommitDetailBean[size];
        }
    };

    /**
     * Refills this existing instance in the same nine-entry order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        address = in.readString();
        containerPicPath = in.readString();
        loadPicture = in.readString();
        id = in.readString();
        jobid = in.readString();
        latitude = in.readDouble();
        loadingweight = in.readString();
        longitude = in.readDouble();
        weightunit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(containerPicPath);
        dest.writeString(loadPicture);
        dest.writeString(id);
        dest.writeString(jobid);
        dest.writeDouble(latitude);
        dest.writeString(loadingweight);
        dest.writeDouble(longitude);
        dest.writeString(weightunit);
    }

}
