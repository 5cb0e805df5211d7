/*
 * Holds one evaluation item with its name, a star level and an edit flag, parcelled in that order
 * as two strings, an int and a flag byte.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluationItemBean implements Parcelable {

    public String evaluationItem;
    public String evaluationItemName;
    /**
     * Starts at 3 only for beans made with the no-arg constructor. The Parcel constructor replaces
     * it with whatever value was written, including 0.
     */
    public int starLevel = 3;
    public boolean isEdit;

    public EvaluationItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluationItem);
        dest.writeString(this.evaluationItemName);
        dest.writeInt(this.starLevel);
        // The flag is encoded as a byte, 1 for true and 0 for false, and the readers turn any
        // nonzero byte back into true.
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.evaluationItem = source.readString();
        this.evaluationItemName = source.readString();
        this.starLevel = source.readInt();
        this.isEdit = source.readByte() != 0;
    }

    public EvaluationItemBean(Parcel in) {
        this.evaluationItem = in.readString();
        this.evaluationItemName = in.readString();
        this.starLevel = in.readInt();
        this.isEdit = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EvaluationItemBean> CREATOR = new Parcelable.Creator<EvaluationItemBean>() {
        @Override
        public EvaluationItemBean createFromParcel(Parcel source) {
            return new EvaluationItemBean(source);
        }

        @Override
        public EvaluationItemBean[] newArray(int size) {
            return new EvaluationItemBean[size];
        }
    };
}
