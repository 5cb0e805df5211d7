/*
 * Holds one evaluation record with its business keys, categories, creator, time, anonymity flag,
 * star level, remark, photo and enterprise id. It also holds a list of dimension beans, each with
 * its own item list. The Integer and Long fields are parcelled with writeValue so that nulls
 * survive, the primitive ints with writeInt, and the list with writeTypedList. writeTypedList
 * hands each element to EvaluationDimensionBean and, in turn, to EvaluationItemBean. The Parcel
 * constructor and readFromParcel must read in the same order as writeToParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluationDetailBean implements Parcelable {

    public String id;
    /**
     * This field and evaluationCategory, evaluationObj and createTime are boxed types, so an
     * absent value can stay null. isAnony and starLevel are primitives and default to 0.
     */
    public Integer businessCategory;
    public String businessNo;
    public String businessId;
    public Integer evaluationCategory;
    public String evaluationBy;
    public Integer evaluationObj;
    public Long createTime;
    public int isAnony;
    public int starLevel;
    public String remark;
    public String photo;
    public String enterpriseid;
    /**
     * Nested two levels deep: writing this list writes each dimension and, inside it, each item. A
     * change to the field order of either nested bean therefore affects this parcel too.
     */
    public List<EvaluationDimensionBean> detailList;

    public EvaluationDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeValue(this.businessCategory);
        dest.writeString(this.businessNo);
        dest.writeString(this.businessId);
        dest.writeValue(this.evaluationCategory);
        dest.writeString(this.evaluationBy);
        dest.writeValue(this.evaluationObj);
        // createTime is a Long, so writeValue tags it as a long, and the matching readValue at the
        // same position casts it back to Long.
        dest.writeValue(this.createTime);
        dest.writeInt(this.isAnony);
        dest.writeInt(this.starLevel);
        dest.writeString(this.remark);
        dest.writeString(this.photo);
        dest.writeString(this.enterpriseid);
        dest.writeTypedList(this.detailList);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.businessCategory = (Integer) source.readValue(Integer.class.getClassLoader());
        this.businessNo = source.readString();
        this.businessId = source.readString();
        this.evaluationCategory = (Integer) source.readValue(Integer.class.getClassLoader());
        this.evaluationBy = source.readString();
        this.evaluationObj = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) source.readValue(Long.class.getClassLoader());
        this.isAnony = source.readInt();
        this.starLevel = source.readInt();
        this.remark = source.readString();
        this.photo = source.readString();
        this.enterpriseid = source.readString();
        // A null detailList is written as -1 and comes back as null, not as an empty list.
        this.detailList = source.createTypedArrayList(EvaluationDimensionBean.CREATOR);
    }

    public EvaluationDetailBean(Parcel in) {
        this.id = in.readString();
        this.businessCategory = (Integer) in.readValue(Integer.class.getClassLoader());
        this.businessNo = in.readString();
        this.businessId = in.readString();
        this.evaluationCategory = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationBy = in.readString();
        this.evaluationObj = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.isAnony = in.readInt();
        this.starLevel = in.readInt();
        this.remark = in.readString();
        this.photo = in.readString();
        this.enterpriseid = in.readString();
        this.detailList = in.createTypedArrayList(EvaluationDimensionBean.CREATOR);
    }

    public static final Parcelable.Creator<EvaluationDetailBean> CREATOR = new Parcelable.Creator<EvaluationDetailBean>() {
        @Override
        public EvaluationDetailBean createFromParcel(Parcel source) {
            return new EvaluationDetailBean(source);
        }

        @Override
        public EvaluationDetailBean[] newArray(int size) {
            return new EvaluationDetailBean[size];
        }
    };
}
