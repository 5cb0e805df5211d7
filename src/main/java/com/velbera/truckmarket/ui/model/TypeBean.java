/*
 * A text/value pair with an optional colour id and extra descriptive fields, made parcelable for
 * passing between Android components. The wire order is text, id, paramId, value, sequence,
 * description, colorId. This differs from the declaration order, so the constructor,
 * readFromParcel and writeToParcel must all be edited together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeBean implements Parcelable {
    public String text;
    public String value;
    /**
     * Stays 0 when either two-string constructor or the (text, value) constructor is used, and is
     * written as a primitive int.
     */
    public int colorId;

    public String id;
    public String paramId;
    public String sequence;
    public String description;


    public TypeBean(Parcel in) {
        text = in.readString();
        id = in.readString();
        paramId = in.readString();
        value = in.readString();
        sequence = in.readString();
        description = in.readString();
        colorId = in.readInt();
    }

    public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
        @Override
        public TypeBean createFromParcel(Parcel in) {
            return new TypeBean(in);
        }

        @Override
        public TypeBean[] newArray(int size) {
            return new TypeBean[size];
        }
    };

    /**
     * Leaves id, paramId, sequence and description null; writeString accepts null, so these
     * round-trip through a parcel as null.
     */
    public TypeBean(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public TypeBean(String text, String value, int colorId) {
        this.text = text;
        this.value = value;
        this.colorId = colorId;
    }

    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.id = source.readString();
        this.paramId = source.readString();
        this.value = source.readString();
        this.sequence = source.readString();
        this.description = source.readString();
        this.colorId = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Strings go out in the same interleaved order the Parcel constructor reads them. The trailing
     * int must stay last, or every later read would be shifted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.id);
        dest.writeString(this.paramId);
        dest.writeString(this.value);
        dest.writeString(this.sequence);
        dest.writeString(this.description);
        dest.writeInt(this.colorId);
    }
}
