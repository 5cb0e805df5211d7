/*
 * Carries one tally record for a job and passes it through an Android Parcel: container number and
 * photos, seal numbers, tally address and coordinates, association flags and a list of goods
 * details. Writing and both readers follow one fixed order, which starts with associateFlagList
 * and ends with detailsList and differs from the declaration order. The nested details are packed
 * through GoodsTallyingDetailBean's own CREATOR, so that type's parcel layout forms part of this
 * one.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 理货
 */
public class TallyingBean implements Parcelable {

    public String id;
    public String jobid;//任务
    public String containerno; //集装箱号
    public String containerpics;//集装箱拍照
    public String containerpic1;//集装箱照片1
    public String containerpic2;//集装箱照片2
    public String sealNumber;//封条号
    public String sealNumber2;//封条号2
    public String tallyaddress;//理货地址
    public double tallylatitude;//理货纬度
    public double tallylongitude;//理货经度

    public String[] associateFlagList;//(关联理货) 开始/结束

    /**
     * 家电理货详情
     */
    public List<GoodsTallyingDetailBean> detailsList = new ArrayList<>();

    /** For JSON parsing: with only argument constructors the parser fills just those fields. */
    public TallyingBean() {
    }

    /**
     * Sets only the job id. Every other field keeps its default, so detailsList starts empty and
     * the coordinates start at 0.0.
     */
    public TallyingBean(String jobid) {
        this.jobid = jobid;
    }

    /**
     * Reads in the order writeToParcel writes; the string array comes first here, although it is
     * declared after the coordinates.
     */
    public TallyingBean(Parcel in) {
        associateFlagList = in.createStringArray();
        containerno = in.readString();
        id = in.readString();
        containerpic1 = in.readString();
        containerpic2 = in.readString();
        containerpics = in.readString();
        jobid = in.readString();
        sealNumber = in.readString();
        sealNumber2 = in.readString();
        tallyaddress = in.readString();
        // The coordinates are primitive doubles, so an unset location travels as 0.0 and never as
        // null.
        tallylatitude = in.readDouble();
        tallylongitude = in.readDouble();
        // The empty list created at declaration is replaced by the list rebuilt from the parcel.
        detailsList = in.createTypedArrayList(GoodsTallyingDetailBean.CREATOR);
    }

    /**
     * Mirrors the Parcel constructor for an existing instance; keep both in step with
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        associateFlagList = in.createStringArray();
        containerno = in.readString();
        id = in.readString();
        containerpic1 = in.readString();
        containerpic2 = in.readString();
        containerpics = in.readString();
        jobid = in.readString();
        sealNumber = in.readString();
        sealNumber2 = in.readString();
        tallyaddress = in.readString();
        tallylatitude = in.readDouble();
        tallylongitude = in.readDouble();
        detailsList = in.createTypedArrayList(GoodsTallyingDetailBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(associateFlagList);
        dest.writeString(containerno);
        dest.writeString(id);
        dest.writeString(containerpic1);
        dest.writeString(containerpic2);
        dest.writeString(containerpics);
        dest.writeString(jobid);
        dest.writeString(sealNumber);
        dest.writeString(sealNumber2);
        dest.writeString(tallyaddress);
        dest.writeDouble(tallylatitude);
        dest.writeDouble(tallylongitude);
        dest.writeTypedList(detailsList);
    }

    public static final Parcelable.Creator<TallyingBean> CREATOR = new Parcelable.Creator<TallyingBean>() {
        @Override
        public TallyingBean createFromParcel(Parcel in) {
            return new TallyingBean(in);
        }

        @Override
        public TallyingBean[] newArray(int size) {
            return new TallyingBean[size];
        }
    };
}
