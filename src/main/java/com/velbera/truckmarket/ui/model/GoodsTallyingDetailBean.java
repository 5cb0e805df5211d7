/*
 * Carries one tallied cargo item between Android components as a Parcelable: its tray, name,
 * count, weight, volume, photo list and three int flags. writeToParcel writes the ten fields in a
 * fixed order. The Parcel constructor, used by CREATOR, and readFromParcel both read them back in
 * exactly that order, so all three must change together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 标签货物详情
 */
public class GoodsTallyingDetailBean implements Parcelable {
    public String id; //货物id
    public String trayNo;//托盘编号
    public String cargoName;//货物名称
    public int cargoNumbers;//货物数量
    public double cargoWeight;//货物重量
    public double cargoVolume;//货物体积
    public ArrayList<String> cargoPics;//货物照片组
    /**
     * Defaults to 1 only for objects built with the no-argument constructor; unparcelling
     * overwrites it with the written value.
     */
    public int type = 1;//判断是新增的还是可以编辑的
    public int tallyingType = 1;//判断理货人
    public int isallowpicture;//是否允许上传图片

    public GoodsTallyingDetailBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, because a parcel written with a
     * different field layout would shift every later value. A null cargoPics list comes back as
     * null, not as an empty list.
     */
    public GoodsTallyingDetailBean(Parcel in) {
        id = in.readString();
        trayNo = in.readString();
        cargoName = in.readString();
        cargoNumbers = in.readInt();
        cargoWeight = in.readDouble();
        cargoVolume = in.readDouble();
        cargoPics = in.createStringArrayList();
        type = in.readInt();
        tallyingType = in.readInt();
        isallowpicture = in.readInt();
    }

    public static final Creator<GoodsTallyingDetailBean> CREATOR = new Creator<GoodsTallyingDetailBean>() {
        @Override
        public GoodsTallyingDetailBean createFromParcel(Parcel in) {
            return new GoodsTallyingDetailBean(in);
        }

        @Override
        public GoodsTallyingDetailBean[] newArray(int size) {
            return new GoodsTallyingDetailBean[size];
        }
    };

    /**
     * Refills this existing instance with the same read sequence as the Parcel constructor. It
     * overwrites every field, including the default values of type and tallyingType.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        trayNo = in.readString();
        cargoName = in.readString();
        cargoNumbers = in.readInt();
        cargoWeight = in.readDouble();
        cargoVolume = in.readDouble();
        cargoPics = in.createStringArrayList();
        type = in.readInt();
        tallyingType = in.readInt();
        isallowpicture = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GoodsTallyingDetailBean{" +
                "id='" + id + '\'' +
                ", trayNo='" + trayNo + '\'' +
                ", cargoName='" + cargoName + '\'' +
                ", cargoNumbers=" + cargoNumbers +
                ", cargoWeight=" + cargoWeight +
                ", cargoVolume=" + cargoVolume +
                ", cargoPics=" + cargoPics +
                ", type=" + type +
                ", tallyingType=" + tallyingType +
                ", isallowpicture=" + isallowpicture +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(trayNo);
        dest.writeString(cargoName);
        dest.writeInt(cargoNumbers);
        dest.writeDouble(cargoWeight);
        dest.writeDouble(cargoVolume);
        dest.writeStringList(cargoPics);
        dest.writeInt(type);
        dest.writeInt(tallyingType);
        dest.writeInt(isallowpicture);
    }
}
