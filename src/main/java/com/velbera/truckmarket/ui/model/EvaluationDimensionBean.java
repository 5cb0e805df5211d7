/*
 * Groups a dimension type and display name with an edit flag and a list of item beans. It parcels
 * them as two strings, then the typed item list, then the flag byte. The flag is written after the
 * list even though it is declared before it, and both readers follow that same order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluationDimensionBean implements Parcelable {

    public String dimensionType;
    public String dimensionTypeName;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false, and restored by comparing the
     * byte to 0.
     */
    public boolean isEdit;
    public List<EvaluationItemBean> itemList;

    public EvaluationDimensionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dimensionType);
        dest.writeString(this.dimensionTypeName);
        dest.writeTypedList(this.itemList);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.dimensionType = source.readString();
        this.dimensionTypeName = source.readString();
        // Each item is rebuilt through EvaluationItemBean.CREATOR, so its own starLevel and isEdit
        // are restored from the parcel.
        this.itemList = source.createTypedArrayList(EvaluationItemBean.CREATOR);
        this.isEdit = source.readByte() != 0;
    }

    public EvaluationDimensionBean(Parcel in) {
        this.dimensionType = in.readString();
        this.dimensionTypeName = in.readString();
        this.itemList = in.createTypedArrayList(EvaluationItemBean.CREATOR);
        this.isEdit = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EvaluationDimensionBean> CREATOR = new Parcelable.Creator<EvaluationDimensionBean>() {
        @Override
        public EvaluationDimensionBean createFromParcel(Parcel source) {
            return new EvaluationDimensionBean(source);
        }

        @Override
        public EvaluationDimensionBean[] newArray(int size) {
            return new EvaluationDimensionBean[size];
        }
    };
}
