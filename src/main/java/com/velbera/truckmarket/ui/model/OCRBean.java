/*
 * Holds a text-recognition result, made up of a list of OCRWordsBean entries and a url string, and
 * passes it between components as a Parcelable. The list is written with writeTypedList before the
 * url, and both readers take them back in that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OCRBean implements Parcelable {

    public List<OCRWordsBean> info = new ArrayList<>();
    public String url;

    public OCRBean() {

    }

    public OCRBean(Parcel in) {
        info = in.createTypedArrayList(OCRWordsBean.CREATOR);
        url = in.readString();
    }

    public static final Creator<OCRBean> CREATOR = new Creator<OCRBean>() {
        @Override
        public OCRBean createFromParcel(Parcel in) {
            return new OCRBean(in);
        }

        @Override
        public OCRBean[] newArray(int size) {
            return new OCRBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        info = in.createTypedArrayList(OCRWordsBean.CREATOR);
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a debug string. info prints through List.toString and so through each
     * OCRWordsBean.toString, for example OCRBean{info=[OCRWordsBean{value='a', word='b'}],
     * url='u'}.
     */
    @Override
    public String toString() {
        return "OCRBean{" +
               "info=" + info +
               ", url='" + url + '\'' +
               '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(info);
        dest.writeString(url);
    }
}
