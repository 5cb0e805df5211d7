/*
 * Holds one rating entry made of a dimension, an item and a star level. It parcels them as two
 * strings followed by an int, and the Parcel constructor and readFromParcel read them back in that
 * order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluateDetailSubmitBean implements Parcelable {

    public String evaluationDimension;
    public String evaluationItem;
    /**
     * A plain int with no default or bounds check, so a bean built with the no-arg constructor
     * carries 0.
     */
    public int starLevel;

    public EvaluateDetailSubmitBean() {
    }

    /**
     * Sets all three fields in one call and stores the values unchanged, so the star level is not
     * clamped to any range.
     */
    public EvaluateDetailSubmitBean(String evaluationDimension, String evaluationItem, int starLevel) {
        this.evaluationDimension = evaluationDimension;
        this.evaluationItem = evaluationItem;
        this.starLevel = starLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluationDimension);
        dest.writeString(this.evaluationItem);
        dest.writeInt(this.starLevel);
    }

    public void readFromParcel(Parcel source) {
        this.evaluationDimension = source.readString();
        this.evaluationItem = source.readString();
        this.starLevel = source.readInt();
    }

    public EvaluateDetailSubmitBean(Parcel in) {
        this.evaluationDimension = in.readString();
        this.evaluationItem = in.readString();
        this.starLevel = in.readInt();
    }

    public static final Parcelable.Creator<EvaluateDetailSubmitBean> CREATOR = new Parcelable.Creator<EvaluateDetailSubmitBean>() {
        @Override
        public EvaluateDetailSubmitBean createFromParcel(Parcel source) {
            return new EvaluateDetailSubmitBean(source);
        }

        @Override
        public EvaluateDetailSubmitBean[] newArray(int size) {
            return new EvaluateDetailSubmitBean[size];
        }
    };
}
