/*
 * Pairs a value string with a word string and parcels them as two strings, value first, in
 * writeToParcel, the Parcel constructor and readFromParcel alike.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRWordsBean implements Parcelable {

    public String value;
    public String word;

    public OCRWordsBean() {

    }

    /**
     * Reads value and then word, matching the write order. Because both are strings, reading them
     * in the other order would swap the fields without any error.
     */
    public OCRWordsBean(Parcel in) {
        value = in.readString();
        word = in.readString();
    }

    public static final Creator<OCRWordsBean> CREATOR = new Creator<OCRWordsBean>() {
        @Override
        public OCRWordsBean createFromParcel(Parcel in) {
            return new OCRWordsBean(in);
        }

        @Override
        public OCRWordsBean[] newArray(int size) {
            return new OCRWordsBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        value = in.readString();
        word = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Quotes both fields, so a null field prints as 'null', for example OCRWordsBean{value='null',
     * word='x'}.
     */
    @Override
    public String toString() {
        return "OCRWordsBean{" +
               "value='" + value + '\'' +
               ", word='" + word + '\'' +
               '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(word);
    }
}
