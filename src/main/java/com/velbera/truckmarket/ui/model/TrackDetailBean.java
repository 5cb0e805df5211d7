/*
 * Groups two lists of track positions, one of AppTrackBean and one of BeidouTrackBean, and parcels
 * them as two typed lists, app first and then Beidou. Both readers rely on that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrackDetailBean implements Parcelable {
    /**
     * Both lists start empty, so a bean made with the no-arg constructor never has null lists. The
     * Parcel readers replace them with whatever createTypedArrayList returns, which is null if
     * null was written.
     */
    public List<AppTrackBean> appPositionList = new ArrayList<>();
    public List<BeidouTrackBean> beidouPositionList = new ArrayList<>();

    public TrackDetailBean(Parcel in) {
        appPositionList = in.createTypedArrayList(AppTrackBean.CREATOR);
        beidouPositionList = in.createTypedArrayList(BeidouTrackBean.CREATOR);
    }

    public static final Creator<TrackDetailBean> CREATOR = new Creator<TrackDetailBean>() {
        @Override
        public TrackDetailBean createFromParcel(Parcel in) {
            return new TrackDetailBean(in);
        }

        @Override
        public TrackDetailBean[] newArray(int size) {
            return new TrackDetailBean[size];
        }
    };

    public TrackDetailBean() {
    }

    public void readFromParcel(Parcel in) {
        appPositionList = in.createTypedArrayList(AppTrackBean.CREATOR);
        beidouPositionList = in.createTypedArrayList(BeidouTrackBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists carry no per-element class names, so each list must hold only its declared
        // element type for the matching CREATOR to read it back.
        dest.writeTypedList(appPositionList);
        dest.writeTypedList(beidouPositionList);
    }
}
