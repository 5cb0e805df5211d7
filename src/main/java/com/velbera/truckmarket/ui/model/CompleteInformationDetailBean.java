/*
 * Groups a list of missing-information items with one int flag and passes them as a Parcelable.
 * The list is written item by item through CompleteInformationBean's own parceling and rebuilt
 * with its CREATOR, followed by the int.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  <pre>
 *     desc   : 缺失信息详情
 * </pre>
 */
public class CompleteInformationDetailBean implements Parcelable {
    public List<CompleteInformationBean> informationList;  // 缺失信息列表
    public int isCanIgnore;    // 是否可忽略

    /**
     * createTypedArrayList builds each element with CompleteInformationBean.CREATOR. A list
     * written as null comes back null, not empty.
     */
    public CompleteInformationDetailBean(Parcel in) {
        informationList = in.createTypedArrayList(CompleteInformationBean.CREATOR);
        isCanIgnore = in.readInt();
    }

    public static final Creator<CompleteInformationDetailBean> CREATOR = new Creator<CompleteInformationDetailBean>() {
        @Override
        public CompleteInformationDetailBean createFromParcel(Parcel in) {
            return new CompleteInformationDetailBean(in);
        }

        @Override
        public CompleteInformationDetailBean[] newArray(int size) {
            return new CompleteInformationDetailBean[size];
        }
    };

    public CompleteInformationDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.informationList = in.createTypedArrayList(CompleteInformationBean.CREATOR);
        this.isCanIgnore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList must come before the int, because both readers read the list first.
        dest.writeTypedList(this.informationList);
        dest.writeInt(this.isCanIgnore);
    }
}
